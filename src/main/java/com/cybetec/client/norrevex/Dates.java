/*
 * Turns date and timestamp text into day, month-name and year strings. The month name comes from a
 * twelve-entry array, indexed by month number. convertDate also compares a timestamp with the
 * device clock and gives relative phrases for stamps in the current month.
 */
package com.cybetec.client.norrevex;

import java.util.Calendar;

public class Dates {
    static String[] months = {"Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran", "Temmuz", "Ağustos", "Eylül", "Ekim", "Kasım", "Aralık"};

    // "yyyy-MM-dd" -> "dd <month> yyyy"
    public static String getdate(String _date) {
        // Splits on "-" and reorders the parts; a month part of 03 picks months[2]. A month
        // outside 1 to 12, or fewer than three parts, throws, because nothing here catches it.
        String[] titS = _date.split("-");
        return titS[2] + " " + months[Integer.parseInt(titS[1]) - 1] + " " + titS[0];
    }

    public static String getdateSql(String _date) {
        // Keeps only the text before "T", so any time part is dropped before the same conversion
        // as getdate.
        String[] titS1 = _date.split("T");
        String[] titS = titS1[0].split("-");
        return titS[2] + " " + months[Integer.parseInt(titS[1]) - 1] + " " + titS[0];
    }

    public static String convertDate(String _str) {
        String str, tarih, zaman, yil, ay, gun, saat, dakika;
        int year, month, day, hour, minute;
        String res;
        try {
            // Expects a date and a time separated by one space, such as "yyyy-MM-dd HH:mm". Any
            // parse or index error is caught and the input is returned unchanged.
            str = _str.trim();
            String[] tit1 = str.split(" ");
            tarih = tit1[0].trim();
            zaman = tit1[1].trim();
            String[] tit2 = tarih.split("-");
            yil = tit2[0].trim();
            ay = tit2[1].trim();
            gun = tit2[2].trim();
            String[] tit3 = zaman.split(":");
            saat = tit3[0].trim();
            dakika = tit3[1].trim();
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            res = gun + " " + months[Integer.parseInt(ay) - 1] + " " + saat + ":" + dakika;
            if (Integer.parseInt(yil) == year && Integer.parseInt(ay) == month) {
                if (day - Integer.parseInt(gun) == 0) {
                    // Only the hour fields are compared, so a stamp at 13:50 seen at 15:10 reads
                    // as 2 hours ago. When the hour difference is not positive, the minute
                    // difference is used. A stamp with a later minute than now keeps the plain
                    // day-month-time text.
                    if (hour - Integer.parseInt(saat) > 0) {
                        res = Integer.toString(hour - Integer.parseInt(saat)) + " Saat Önce";
                    } else {
                        if (minute - Integer.parseInt(dakika) > 0) {
                            res = Integer.toString(minute - Integer.parseInt(dakika)) + " Dakika Önce";
                        } else {
                            if (minute - Integer.parseInt(dakika) == 0) {
                                res = "1 Dakikadan Az";
                            }
                        }
                    }
                } else {
                    if (day - Integer.parseInt(gun) == 1) {
                        res = "Dün\n" + saat + ":" + dakika;
                    } else {
                        // Two or more days back puts the day count before the plain text; a stamp
                        // from day 3 seen on day 7 gives a count of 4.
                        res = Integer.toString(day - Integer.parseInt(gun)) + " Gün Önce\n" + res;
                    }
                }
            } else {
                res = gun + " " + months[Integer.parseInt(ay) - 1] + " " + yil + " " + saat + ":" + dakika;
            }
        } catch (Exception e) {
            res = _str;
        }
        return res;
    }
}
