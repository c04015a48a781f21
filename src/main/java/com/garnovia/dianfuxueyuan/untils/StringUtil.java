package com.garnovia.dianfuxueyuan.untils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 判断手机号码是否合法
     *
     * @param value 手机号码字符串
     * @return 合法返回 true，null 返回 false
     */
    public static boolean isMobileNO(String value) {
        if (value == null) {
            return false;
        } else {
            // Accepts exactly 11 digits starting 13, 14, 15, 17 or 18, so spaces or a country code
            // fail.
            Pattern p = Pattern
                    .compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
            Matcher m = p.matcher(value);
            return m.matches();
        }
    }

    /**
     * 验证密码是否合法
     *
     * @param value 密码
     * @return 合法返回 true，null 返回 false
     */
    public static boolean isPassword(String value) {
        if (value == null) {
            return false;
        } else {
            // Only 6 to 12 ASCII letters or digits pass.
            Pattern p = Pattern
                    .compile("^[0-9A-Za-z]{6,12}$");
            Matcher m = p.matcher(value);
            return m.matches();
        }
    }

    public static final String EMPTY = "";

    /**
     * 金额加减运算
     *
     * @param symbol  运算符号 "+" 或 "-"
     * @param money1  原值
     * @param money2  操作值
     * @return 返回 String
     */
    public static String getMoney(String symbol, String money1, String money2) {
        int y1 = 0;
        int y2 = 0;
        int f1 = 0;
        int f2 = 0;
        if (money1.indexOf(".") != -1) {
            y1 = Integer.parseInt(money1.split("\\.")[0]);
            String d1 = money1.split("\\.")[1];
            // 一位小数表示角，换算成分
            f1 = Integer.parseInt(d1) * (d1.length() == 1 ? 10 : 1);
        } else {
            y1 = Integer.parseInt(money1);
        }

        if (money2.indexOf(".") != -1) {
            y2 = Integer.parseInt(money2.split("\\.")[0]);
            String d2 = money2.split("\\.")[1];
            f2 = Integer.parseInt(d2) * (d2.length() == 1 ? 10 : 1);
        } else {
            y2 = Integer.parseInt(money2);
        }

        // An unrecognised symbol leaves both at 0, giving "0.00".
        int yuan = 0;
        int fen = 0;

        if (symbol.equals("+")) {
            yuan = y1 + y2;
            fen = f1 + f2;
        } else if (symbol.equals("-")) {
            yuan = y1 - y2;
            fen = f1 - f2;
        }
        // Fen may go negative or past 99, and folding it into one fen total carries the
        // difference, e.g. 1.5 - 0.75 gives 100 - 25 = 75 fen, "0.75".
        return moneyToString((yuan * 100) + fen);
    }

    /**
     * @param money 金额（分）
     * @return 返回 String    eg:214  -> 2.14
     */
    public static String moneyToString(Integer money) {
        if (money != null) {
            Integer yuan = Math.abs(money / 100);
            // The sign goes in front and both parts are made positive, e.g. -214 gives "-2.14"
            // and -50 gives "-0.50".
            Integer fen = Math.abs((money % 100));
            StringBuffer sb = new StringBuffer();
            sb.append(money < 0 ? "-" : "").append(yuan).append(".")
                    .append((fen < 10) ? "0" + fen : fen);
            return sb.toString();
        }
        return "0.00";
    }
}
