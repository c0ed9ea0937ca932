package zalsaria.app.liveholyshrines.Utils;

public class MyConstants {

    /**
     * Sender address and password for outgoing mail, followed by the address that receives it.
     */
    public static String EMAIL_ID = "noreply@mail.example";
    public static String PASSWORD = "YOUR_PASSWORD";
    public static String TO_EMAIL_ID = "contact@mail.example";

    public static String PHONE_NO_1 = "+10000000000";
    public static String PHONE_NO_2 = "+10000000000";

}
