/*
 * Holds biographical reference text as fourteen pairs of parallel string arrays. For each N from 1
 * to 14, masoomNAttributes holds field labels and masoomNValues holds the text for those fields in
 * the same order, so label i names value i. The pairs do not share one layout: they differ in
 * which fields appear and in length, from 10 to 13 entries. There are no methods, so a reader
 * pairs the arrays by index and must use each pair's own length rather than a fixed count.
 */
package zalsaria.app.liveholyshrines.Utils;

/**
 * Every member is public, static and not final, so any class can read it without an instance, and
 * can also replace an array or change an element at run time for every other reader.
 */
public class MasomeenConstants {
    /**
     * Ten labels, the shortest layout: it has Died On where later layouts have Martyred On, and it
     * has neither Birth Place nor Cause of Death, so index 6 here is Age rather than Birth Place
     * as in arrays 3 to 13.
     */
    public static String[] masoom1Attributes = {"Name","Agnomen","Titles","Father","Mother","Birth Date","Age","Died On","Death Place","Holy Shrine"};
    /**
     * Eleven labels with no Titles entry, so every label from Father onward sits one index lower
     * than in the neighbouring arrays; for example Father is index 2 here but index 3 in
     * masoom1Attributes and masoom3Attributes.
     */
    public static String[] masoom2Attributes = {"Name","Agnomen","Father","Mother","Birth Date","Birth Place","Age","Martyred On","Death Place","Cause of Death","Holy Shrine"};
    /**
     * Thirteen labels, the longest layout, shared word for word by arrays 3 to 6; the duration
     * entry at index 8 pushes Martyred On to index 9 and Holy Shrine to index 12. It is the only
     * label written with a trailing colon.
     */
    public static String[] masoom3Attributes = {"Name","Agnomen","Titles","Father","Mother","Birth Date","Birth Place","Age","Duration of Imamat/Khilafat:","Martyred On","Death Place","Cause of Death","Holy Shrine"};
    /**
     * Each initializer creates a separate array even where the contents match masoom3Attributes,
     * so editing one element changes only that pair.
     */
    public static String[] masoom4Attributes = {"Name","Agnomen","Titles","Father","Mother","Birth Date","Birth Place","Age","Duration of Imamat/Khilafat:","Martyred On","Death Place","Cause of Death","Holy Shrine"};
    public static String[] masoom5Attributes = {"Name","Agnomen","Titles","Father","Mother","Birth Date","Birth Place","Age","Duration of Imamat/Khilafat:","Martyred On","Death Place","Cause of Death","Holy Shrine"};
    public static String[] masoom6Attributes = {"Name","Agnomen","Titles","Father","Mother","Birth Date","Birth Place","Age","Duration of Imamat/Khilafat:","Martyred On","Death Place","Cause of Death","Holy Shrine"};
    /**
     * Twelve labels shared by arrays 7 to 13: the layout of arrays 3 to 6 without the duration
     * entry, so from Martyred On onward each index is one lower, e.g. Holy Shrine sits at 11
     * instead of 12.
     */
    public static String[] masoom7Attributes = {"Name","Agnomen","Titles","Father","Mother","Birth Date","Birth Place","Age","Martyred On","Death Place","Cause of Death","Holy Shrine"};
    public static String[] masoom8Attributes = {"Name","Agnomen","Titles","Father","Mother","Birth Date","Birth Place","Age","Martyred On","Death Place","Cause of Death","Holy Shrine"};
    public static String[] masoom9Attributes = {"Name","Agnomen","Titles","Father","Mother","Birth Date","Birth Place","Age","Martyred On","Death Place","Cause of Death","Holy Shrine"};
    public static String[] masoom10Attributes = {"Name","Agnomen","Titles","Father","Mother","Birth Date","Birth Place","Age","Martyred On","Death Place","Cause of Death","Holy Shrine"};
    public static String[] masoom11Attributes = {"Name","Agnomen","Titles","Father","Mother","Birth Date","Birth Place","Age","Martyred On","Death Place","Cause of Death","Holy Shrine"};
    public static String[] masoom12Attributes = {"Name","Agnomen","Titles","Father","Mother","Birth Date","Birth Place","Age","Martyred On","Death Place","Cause of Death","Holy Shrine"};
    public static String[] masoom13Attributes = {"Name","Agnomen","Titles","Father","Mother","Birth Date","Birth Place","Age","Martyred On","Death Place","Cause of Death","Holy Shrine"};
    /**
     * Eleven labels: it keeps the first eight fields of arrays 7 to 13, up to Age at index 7, then
     * puts Minor Occulation, Major Occulation and Representatives during Minor Occulation where
     * those arrays have death fields, so it has no Holy Shrine entry.
     */
    public static String[] masoom14Attributes = {"Name","Agnomen","Titles","Father","Mother","Birth Date","Birth Place","Age","Minor Occulation","Major Occulation","Representatives during Minor Occulation"};
    /**
     * Ten values matching masoom1Attributes one to one, e.g. index 6 is "63 Years" under Age;
     * adding or removing a value here without the same change in the label array misaligns every
     * pair after that index.
     */
    public static String[] masoom1Values = {"Mohammad","Abul-Qasim","Rasul-Khuda, Rehmatul-lil-Aalameen, Sadiq, Ameen, Taha, Yaseen etc.","Hazrat Abdullah","Hazrat Bibi Amina","Friday 17th Rabi-ul-Awal 570 A.D","63 Years","28th Safar, 11th Hijrah","Medina","Medina, Besides Masjid-e-Nabavi"};
    /**
     * Eleven values for masoom2Attributes; with no Titles slot, index 1 under Agnomen holds a
     * comma-separated list of names and index 2 is already the Father value.
     */
    public static String[] masoom2Values = {"Fatima","Zahra, Siddiqa, Tahira, Raazia, Inssiya, Batool, Marziya, Mohaddisa, Hamida, KhirunisaHadi, Umul Hassanain, Ume Abeeha & Umul Aiymma","Holy Prophet Hazrat Mohammad Mustafa (saws)","Bibi Khadija bint-e-Khuwailid (a.s.)","Friday 20th of Jamadi-ul-Akhar","Makkah","18 Years","13th Jamadi-ul-Awal or 3rd Jamadi-us-Sani 11 Hijrah","Medina","Due to injury inflicted upon her through force of a falling door by Umar ibn al-Khattab, during defending Imam Ali (as) against Abu Bakr.","The cemetery of Jannatul Baqi or in the Masjid-un-Nabi at Medina Fatima(s.a.)"};
    /**
     * Thirteen values for masoom3Attributes; index 8 fills the duration label with "30 years,
     * Khilafat-e-zahiree 5 years", and multi-name fields such as Titles stay one comma-separated
     * string rather than separate entries.
     */
    public static String[] masoom3Values = {"Ali","Abul Hasan","Murtaza, Haidar, Maula, Haidar-i-Karrar, Asad Allah, Al-Ghalib, Sher-i-Yazdan, Mushkil Kusha, Shah-i-Awlia, Shah-i-Mominin, Abu Turab, Amir-ul-Momineen, Amin-ul-Momineen, Imam-ul-Muttaqeen, Sayyid-ul-Arab, Al Wasi, Al Hadi, Al Zahid, Al Abi, Al Salah, Baabul Ilm etc.","Hazrat Abu Talib (a.s.)","Bibi Fatima bint-e-Asad (a.s.)","13th Rajab 600 A.D.","Inside Khana-e-Kaaba in Makkah","63 Years","30 years, Khilafat-e-zahiree 5 years","Morning of 21st Ramadhan 40th Hijrah","Masjid-e-Kufa","On the 19th of Ramadan 40 hijri when mola Ali a.s. Was praying Fajir salat in the Mosque of Kufa. Abdul Rehman ibne-Muljim attacked on Mola Ali's head with a poisoned sword while he was in sajdah","Najaf-e-Ashraf (IRAQ)"};
    public static String[] masoom4Values = {"Hasan","Abu Abdullah, Abul Aiamma, Abul Masakeen","Mujtaba, Syedul Wasiyeen, Syed, Zaki,Sibte Mustafa, Naqui, Tayyab, Wali, Qasim, Abu Mohammed","Imam Ali (a.s.) - the 1st Holy Imam","Hazrat Bibi Fatima (SA)","15th of Ramzan 3 AH (624 AD)","Madina","47 Years","10 years, Khilafat-e-zahriee 4 months & 3 days","28th Safar 50 AH (670 AD)","Madina","In the regime of Mavia Ibne Sufian by poisoning","Cemetry of Baqi in Madina"};
    public static String[] masoom5Values = {"Hussain","Abu Abdellah","Syed ush-shuhada, Mazloom-Ai-Karbala, Garib-ai-nainawa","Imam Ali (a.s.) - the 1st Holy Imam","Hazrat Bibi Fatima (SA)","3rd shaban 4 AH. (625 AD)","Madina","57 Years","10 years","10th Muharram 61AH 1(680 AD)","Karbala (Iraq)","At the hands of Yazeed through Shimer Maloon after three days of hunger & thurst for the safety of faith and securing the practices of Isalm","Karbala Maula (IRAQ)"};
    public static String[] masoom6Values = {"Ali","Abu-Mohammad","Zain-al-Abideen, Syed as-Sajideen, Sajjad","Imam Hussain (a.s.) - the 3rd Holy Imam","Bibi Shahr Bano","15th Jamadi-al-Awwal 38 AH (658 AD)","Madina","57 Years","34 years","25th of Moharram 95 AH (713 AD)","Madina","Poison by Abu Abul Malik","Cemetry of Baqi in Madina"};
    /**
     * Twelve values for masoom7Attributes; every array from here through masoom13Values has twelve
     * entries and ends with Death Place, Cause of Death and Holy Shrine values.
     */
    public static String[] masoom7Values = {"Mohammad","Abu Jaffar","Baqir-ul-Uloom, Shakir, Hadi","Hazrat Imam Ali Zainul Abedin - the 4th Holy Imam","Hazrat Fatima bint-e-Imam Hassan","1st of Rajab 57 AH (675 AD)","Madina","57 Years","7th Zil-Hijjah 114 AH (732 AD)","Madina","Poisoned by Ibrahim bin Walid on the orders of Hashsham bin Abdul Malik","Cemetry of Baqi in Madina"};
    public static String[] masoom8Values = {"Jaffar","Abu-Abdullah","As-Sadiq, Sadiq-e-Aal-e-Mohammad(a.s.), Sabir, Jazib, Tahir","Hazrat Imam Mohammad Baqir(a.s.) - the 5th Holy Imam","Hazrat Umm-e-Farwa (a.s.)","17th of Rabi-al-Awwal 83 AH (702 AD)","Madina","65 Years","15th Shawwal or 15th Rajab 148 AH (765 AD)","Madina","Poisoned through the intrigue of Abbasid caliph Mansur.","Cemetry of Baqi in Madina"};
    public static String[] masoom9Values = {"Moosa","Abul Hasan, Abu Ibrahaim, Abu Abdullah","Abd-e-Saleh, Kazim, Babul Hawaij, Sabir, Ameen","Hazrat Imam Jaafar as-Sadiq(a.s.) - the 6th Holy Imam","Hazrat Hameeda Khatoon (a.s.)","7th Safar 128 AH. (744 AD)","ABWA a place between Mecca & Medina","55 Years","25th Rajab 183 AH (799 AD)","Baghdad","Poison by Abbasid Khalifa Haroon Rasheed","Kazmain, Near Baghdad (IRAQ)"};
    public static String[] masoom10Values = {"Ali","Abul-Hasan","Reza, Gharib al-Ghuraba, Moeen-uz-Zoafa-e-wal-Fuqara, Shah-e-Khurasaan","Imam Moosa-e-Kazim(a.s.) - the 7th Holy Imam","Hazrat Bibi Najma Khatoon (a.s.)","11th Zi-Qadah 148 AH (765 AD)","Medina","55 Years","23rd Zi-Qadah Or 17th Safar 203 AH (817 AD)","Mashhad","Poison by Abbasid Khalifa Mamoon Rasheed","Mashhad (IRAN)"};
    public static String[] masoom11Values = {"Mohammad","Abu Jaffer","At-Taqi, Al-Jawad","Imam Ali Riza(a.s.) - the 8th Holy Imam","Hazrat Bibi Sabika Khatoon (as) - also known as Khaizuran","10th Rajab 195 AH (809 AD)","Medina","25 Years","29th ZeQaad 220 AH (835 AD)","Kazmain","Poisoned by Abbasid Khalifa Moatasim","Kazmain, Near Baghdad (IRAQ)"};
    public static String[] masoom12Values = {"Ali","Abul-Hasan","An-Naqi, Al-Hadi","Imam Muhammad at-Taqi al-Jawwad(a.s.) - the 9th Holy Imam","Hazrat Bibi Samana (as)","2nd or 5th Rajab, 214 AH (817 AD)","Suryah (in the environs of Medina)","42 Years","26th Jumadi-us-Sani or 3rd Rajab 254 AH (868 AD)","Samarrah","Poisoned by al-Mutazz, the Abbasid caliph","Samarrah (IRAQ)"};
    public static String[] masoom13Values = {"Hasan","Abu Mohammad","Askari","Imam Ali Naqi-al-Hadi(a.s.) - the 10th Holy Imam","Hazrat Bibi Hadithah (as) - also known as Saleel","10th Rabi-us-Sani or 8th Rabi-us-Sani or 24th Rabi-ul-Awal 232 AH (845 AD)","Medina","28 Years","8th Rabi-ul-Awwal 260 AH (872 AD)","Samarrah","Poisoned by al-Mutamid ,the Abbasid ruler","Samarrah (IRAQ)"};
    /**
     * Eleven values for masoom14Attributes; index 7 under Age holds text rather than a count of
     * years, and the last entry is a single string whose four numbered names are separated by \n
     * newline characters, so it stays one element under one label while carrying its own line
     * breaks.
     */
    public static String[] masoom14Values = {"Mohammad","Abul Qasim","Sahib al-Asr waz-Zamaan, Al-Hujjat, Al-Qaim, Al-Muntazar, Al-Muntazir, Al-Mahdi, Mauood, Imam-e-Asr, Baqiyat ullah","Imam Hasan Askari(a.s.) - the 11th Holy Imam","Hazrat Bibi Nargis Khatoon(a.s.)","15th Shabaan 255 AH (868 AD)","Samarrah","Alive, Alhamdulliah but is in occultation by the will of Allah(swt)","Ghaibat-e-Sughra - 8th Rabi-ul-Awal 260 AH (872 AD)","Ghaibat-e-Kubra 10th Shawwal 329 AH (939 AD)","1. Janabe Abu Amr Usman Ibne Saeed Amri(a.r.)\n2. Janab Abu Jafar Mohammad Ibne Usman Ibne Saeed Amri (a.r.)\n3. Janab Abul Qasim Husain Ibne Rauh Nawbakhti (a.r.)\n4. Janab Abul Hasan Ali Ibne Mohammad Seymouri (a.r.)"};
}
