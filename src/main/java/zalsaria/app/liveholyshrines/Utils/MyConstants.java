package zalsaria.app.liveholyshrines.Utils;

public class MyConstants {

    /**
     * Sender address and password for outgoing mail, followed by the address that receives it.
     * The password is not built into the app: it is the system property mail.smtp.password.
     */
    public static String EMAIL_ID = "noreply@mail.example";
    public static String PASSWORD = System.getProperty("mail.smtp.password");
    public static String TO_EMAIL_ID = "contact@mail.example";

    public static String PHONE_NO_1 = "+10000000000";
    public static String PHONE_NO_2 = "+10000000000";

}
