/*
 * Formats date strings for display with Turkish month names. getdate takes "yyyy-MM-dd";
 * getdateSql takes the part before "T" of a timestamp; both return "day Month year". convertDate
 * takes "yyyy-MM-dd HH:mm" and compares it with the device clock. It returns relative phrases
 * within the current month or a full date otherwise, and falls back to the input on any parse
 * error.
 */
package com.telnenor.image.norrevex;

import java.util.Calendar;

public class Dates {

    /**
     * Index 0 is the first month, so a month number n maps to months[n-1].
     */
    static String[] months = { "Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran",
        "Temmuz", "Ağustos", "Eylül", "Ekim", "Kasım", "Aralık" };
    public static String getdate(String _date){
        String date = null;
        String[] titS = _date.split("-");
        // Month "03" gives index 2, "Mart". Day and year are copied as written, keeping leading
        // zeros. Fewer than three parts or a non-numeric month throws, since nothing is caught
        // here.
        date=titS[2]+" "+months[Integer.parseInt(titS[1])-1]+" "+titS[0];
        return date;
    }
    public static String getdateSql(String _date){
        String date = null;
        String[] titS1 = _date.split("T");
        String[] titS=titS1[0].split("-");
        date=titS[2]+" "+months[Integer.parseInt(titS[1])-1]+" "+titS[0];
        return date;
    }

    public static String convertDate(String _str){
        String str=_str;
        try{

           str=str.trim(); ;
            String[] tit1=str.split(" ");
            String tarih=tit1[0];
            tarih=tarih.trim();
            String zaman=tit1[1];
            zaman=zaman.trim();
            String[] tit2=tarih.split("-");
            String yil=tit2[0];
            yil=yil.trim();
            String ay=tit2[1];
            ay=ay.trim();
            String gun=tit2[2];
            gun=gun.trim();
            String[] tit3=zaman.split(":");
            String saat=tit3[0];
            saat=saat.trim();
            String dakika=tit3[1];
            dakika=dakika.trim();

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);

             // This is the default for the same day when neither the hour nor the minute
             // difference is positive.
             str = gun+" "+months[Integer.parseInt(ay)-1]+" "+saat+":"+dakika;
            // Only year and month are compared, so day differences are counted within the current
            // month.
            if(Integer.parseInt(yil)==year&&Integer.parseInt(ay)==month){
                if(day-Integer.parseInt(gun)==0){
                    // Only the hour fields are subtracted. For example, 09:50 read at 11:10 gives
                    // 2 hours. For 11:05 read at 11:10, the hour difference is 0, so the minute
                    // branch gives "5 Dakika Önce".
                    if(hour-Integer.parseInt(saat)>0){
                       str=Integer.toString(hour-Integer.parseInt(saat))+" Saat Önce";
                    }else{
                        if(min-Integer.parseInt(dakika)>0){
                            str=Integer.toString(min-Integer.parseInt(dakika))+" Dakika Önce";
                        }else if(min-Integer.parseInt(dakika)==0){
                            str="1 Dakikadan Az";
                        }
                    }
                }else if(day-Integer.parseInt(gun)==1){
                   str="Dün\n"+saat+":"+dakika;
                }else{
                    // Prefixes the day count, then a newline and the default day, month and time
                    // string.
                    str=Integer.toString(day-Integer.parseInt(gun))+" Gün Önce\n"+str;
                }

            }else{
                // Another month or year gets the full date with the year and time.
                str= gun+" "+months[Integer.parseInt(ay)-1]+" "+yil+" "+saat+":"+dakika;
            }

        }catch (Exception e){
            // Unparseable input is returned unchanged
            str=_str;
        }
        return str;

    }
}
