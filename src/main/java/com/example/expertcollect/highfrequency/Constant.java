/*
 * Builds the hex command strings sent to the sensor. getHighFOrder and getTmpOrder append fixed
 * opcode digits, point and frequency codes to a caller-supplied address prefix, then getOrder
 * appends a one-byte checksum computed by hexSum. The lookup helpers turn the point-count and
 * frequency strings defined here into two-digit codes and return an empty string for any value
 * they don't know. Every comparison uses exact String equality, so callers must pass these
 * constants' text exactly, such as "5120" and not "05120".
 */
package com.example.expertcollect.highfrequency;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Constant {
    /**
     * Point counts and frequencies are kept as strings; HighFCollectionUtil parses them to int and
     * turns them back into text with String.valueOf before the lookups here.
     */
    public static final String COLLECTION_POINT_256 = "256";
    public static final String COLLECTION_POINT_512 = "512";
    public static final String COLLECTION_POINT_1024 = "1024";
    public static final String COLLECTION_POINT_2048 = "2048";
    public static final String COLLECTION_FREQUENCY_5120 = "5120";
    public static final String COLLECTION_FREQUENCY_12800 = "12800";

    /**
     * getTmpOrder compares the current sensor type from ClientManager against SENSOR_TYPE_EWG01P.
     */
    public static final String SENSOR_TYPE_EWG01 = "SENSOR_TYPE_EWG01";
    public static final String SENSOR_TYPE_EWG01P = "SENSOR_TYPE_EWG01P";
    public static final String SENSOR_TYPE_ZD710 = "SENSOR_TYPE_ZD710";
    /**
     * The collection type picks the order built here and, in HighFCollectionUtil, the expected
     * reply code and whether replies are stitched into a waveform.
     */
    public static final String COLLECTION_TYPE_SPEED = "COLLECTION_TYPE_SPEED";
    public static final String COLLECTION_TYPE_ACCELERATION = "COLLECTION_TYPE_ACCELERATION";
    public static final String COLLECTION_TYPE_DISPLACEMENT = "COLLECTION_TYPE_DISPLACEMENT";
    public static final String COLLECTION_TYPE_SPEED_WAVE = "COLLECTION_TYPE_SPEED_WAVE";
    public static final String COLLECTION_TYPE_ACCELERATION_WAVE = "COLLECTION_TYPE_ACCELERATION_WAVE";
    public static final String COLLECTION_TYPE_DISPLACEMENT_WAVE = "COLLECTION_TYPE_DISPLACEMENT_WAVE";
    public static final String COLLECTION_TYPE_TMP = "COLLECTION_TYPE_TMP";
    public static final String COLLECTION_TYPE_SPEED_WAVE_ALL = "COLLECTION_TYPE_SPEED_WAVE_ALL";
    public static final String COLLECTION_TYPE_ACCELERATION_WAVE_ALL = "COLLECTION_TYPE_ACCELERATION_WAVE_ALL";
    public static final String COLLECTION_TYPE_DISPLACEMENT_WAVE_ALL = "COLLECTION_TYPE_DISPLACEMENT_WAVE_ALL";
    public static final String COLLECTION_TYPE_REV = "COLLECTION_TYPE_REV";
    public static final String OEM_SETTING_BACK_KEY_EXIT = "back_key_exit";
    public static final String OEM_SETTING_AUTO_TURN_ON = "auto_turn_on";




    /**
     * 通过高频采集频率获取高频电池采集频率对应关系
     *
     * @param cFrequency 高频采集频率
     * @return 高频电池采集频率
     */
    private static String getFrequencyPosition(String cFrequency) {
        // Only 5120 and 12800 are mapped, to "00" and "01"; anything else yields an empty string,
        // so the built order loses that byte.
        String position = "";
        if (cFrequency.equals(COLLECTION_FREQUENCY_5120)) {
            position = "00";
        } else if (cFrequency.equals(COLLECTION_FREQUENCY_12800)) {
            position = "01";
        }
        return position;
    }

    /**
     * 通过高频采集频率获取超频电池采集频率对应关系
     *
     * @param cFrequency 高频采集频率
     * @return 高频电池采集频率
     */
    private static String getFrequencyPosition_EWG01P(String highCollectType, String cFrequency) {
        // The first digit follows the waveform type (1 speed, 0 acceleration, 2 displacement) and
        // the second the frequency (0 for 5120, 1 for 12800); an unlisted type or frequency
        // returns an empty string.
        String position = "";
        if (cFrequency.equals(COLLECTION_FREQUENCY_5120)) {
            if (COLLECTION_TYPE_SPEED_WAVE_ALL.equals(highCollectType)) {
                position = "10";
            } else if (COLLECTION_TYPE_ACCELERATION_WAVE_ALL.equals(highCollectType)) {
                position = "00";
            } else if (COLLECTION_TYPE_DISPLACEMENT_WAVE_ALL.equals(highCollectType)) {
                position = "20";
            }
        } else if (cFrequency.equals(COLLECTION_FREQUENCY_12800)) {
            if (COLLECTION_TYPE_SPEED_WAVE_ALL.equals(highCollectType)) {
                position = "11";
            } else if (COLLECTION_TYPE_ACCELERATION_WAVE_ALL.equals(highCollectType)) {
                position = "01";
            } else if (COLLECTION_TYPE_DISPLACEMENT_WAVE_ALL.equals(highCollectType)) {
                position = "21";
            }
        }
        return position;
    }

    /**
     * 通过参数获取高频采集电池对应的指令
     *
     * @param cType      采集类型
     * @param cFrequency 采集频率
     * @param cPoint     采集点数
     * @return 高频指令
     */
    public static String getHighFOrder(String address, String cType, String cFrequency, String cPoint) {
        // Each type returns as soon as it matches; an unrecognised type falls through and returns
        // an empty string with no checksum. Example: address "01", speed, 5120 gives "01" +
        // "802100" + "00" = "0180210000", and the byte sum 0x01 + 0x80 + 0x21 = 0xA2 makes the
        // result "0180210000a2".
        String order = "";
        // Single-value types carry only a frequency code after the fixed digits.
        if (cType.equals(COLLECTION_TYPE_SPEED)) {
            order = address + "802100" + getFrequencyPosition(cFrequency);
            return getOrder(order);
        }
        if (cType.equals(COLLECTION_TYPE_ACCELERATION)) {
            order = address + "801100" + getFrequencyPosition(cFrequency);
            return getOrder(order);
        }
        if (cType.equals(COLLECTION_TYPE_DISPLACEMENT)) {
            order = address + "803100" + getFrequencyPosition(cFrequency);
            return getOrder(order);
        }
        // Waveform types put the point code before the frequency code.
        if (cType.equals(COLLECTION_TYPE_SPEED_WAVE)) {
            order = address + "802400" + getPointPosition(cPoint) + getFrequencyPosition(cFrequency);
            return getOrder(order);
        }
        if (cType.equals(COLLECTION_TYPE_ACCELERATION_WAVE)) {
            order = address + "801400" + getPointPosition(cPoint) + getFrequencyPosition(cFrequency);
            return getOrder(order);
        }
        if (cType.equals(COLLECTION_TYPE_DISPLACEMENT_WAVE)) {
            order = address + "803400" + getPointPosition(cPoint) + getFrequencyPosition(cFrequency);
            return getOrder(order);
        }
        // The three _ALL types share the digits 804400 and differ only in the first digit of the
        // code from getFrequencyPosition_EWG01P.
        if (cType.equals(COLLECTION_TYPE_SPEED_WAVE_ALL)) {
            order = address + "804400" + getPointPosition(cPoint)
                    + getFrequencyPosition_EWG01P(COLLECTION_TYPE_SPEED_WAVE_ALL, cFrequency);
            return getOrder(order);
        }
        if (cType.equals(COLLECTION_TYPE_ACCELERATION_WAVE_ALL)) {
            order = address + "804400" + getPointPosition(cPoint)
                    + getFrequencyPosition_EWG01P(COLLECTION_TYPE_ACCELERATION_WAVE_ALL, cFrequency);
            return getOrder(order);
        }
        if (cType.equals(COLLECTION_TYPE_DISPLACEMENT_WAVE_ALL)) {
            order = address + "804400" + getPointPosition(cPoint)
                    + getFrequencyPosition_EWG01P(COLLECTION_TYPE_DISPLACEMENT_WAVE_ALL, cFrequency);
            return getOrder(order);
        }
        // The REV order has fixed digits only, so cPoint and cFrequency are ignored.
        if (cType.equals(COLLECTION_TYPE_REV)) {
            order = address + "80710000";
            return getOrder(order);
        }
        return order;
    }

    /**
     * 根据采集类型获取打包类型
     *
     */
    public static boolean isHighFWave(String cType) {
        // Compares against literal strings equal to the wave constants: true for the three plain
        // and three _ALL waveform types, false for the scalar, TMP and REV types. A null cType
        // throws NullPointerException.
        return cType.equals("COLLECTION_TYPE_SPEED_WAVE") || cType.equals("COLLECTION_TYPE_ACCELERATION_WAVE")
                || cType.equals("COLLECTION_TYPE_DISPLACEMENT_WAVE")
                || cType.equals("COLLECTION_TYPE_SPEED_WAVE_ALL")
                || cType.equals("COLLECTION_TYPE_ACCELERATION_WAVE_ALL")
                || cType.equals("COLLECTION_TYPE_DISPLACEMENT_WAVE_ALL");
    }

    /**
     * 通过点数获取值
     *
     * @param cPoint 点数
     * @return 电池采集点数
     */
    public static String getPointPosition(String cPoint) {
        // Each code is the point count divided by 256 as two hex digits (256 gives 01, 2048 gives
        // 08); any other count gives an empty string.
        String position = "";
        if (cPoint.equals(COLLECTION_POINT_256)) {
            position = "01";
        } else if (cPoint.equals(COLLECTION_POINT_512)) {
            position = "02";
        } else if (cPoint.equals(COLLECTION_POINT_1024)) {
            position = "04";
        } else if (cPoint.equals(COLLECTION_POINT_2048)) {
            position = "08";
        }
        return position;
    }

    /**
     * 高频采集指令，求和
     *
     * @param order 需要求和的指令
     */
    public static String hexSum(String order) {
        String result = "";
        int sum = 0;
        // Reads the order two hex digits at a time; the input must have even length and contain
        // only hex digits, or substring or parseInt throws.
        for (int i = 0; i < order.length(); i += 2) {
            int index = Integer.parseInt(order.substring(i, i + 2), 16);
            sum += index;
        }

        // Keeps the low byte of the total, so 0x105 becomes "5", padded below to "05"; toHexString
        // gives lowercase letters, which str2Byte still parses.
        result = Integer.toHexString(sum % 256);
        if (result.length() < 2) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * The checksum covers everything before it, address included, so the last byte of the frame is
     * the low byte of the sum of all earlier bytes.
     */
    private static String getOrder(String order) {
        order += hexSum(order);
        return order;
    }

    /**
     * Only SENSOR_TYPE_EWG01P gets an order built from the emissivity; every other sensor type
     * gets one fixed frame.
     */
    @SuppressLint("DefaultLocale")
    public static String getTmpOrder(String address, String cType, String mEmissivity) {
        String order = "";
        if (cType.equals(Constant.SENSOR_TYPE_EWG01P)) {
            // Float.parseFloat throws on non-numeric text; a value below 0.01 or above 1.0 is
            // replaced by 0.95.
            float tmp = Float.parseFloat(mEmissivity);
            if (tmp < 0.01F || tmp > 1.0F) {
                tmp = 0.95f;
            }
            // Locale.ROOT symbols make the decimal separator '.', which Float.parseFloat then
            // reads back.
            DecimalFormat df = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.ROOT));//格式化小数，不足的补零
            String z = df.format(tmp);//返回的是String类型的
            // Example: 0.5 formats as ".50", scales to 50 and becomes hex "32", giving address +
            // "80610032" plus its checksum; 0.05 gives "5", which the padding below turns into
            // "05".
            String data = Integer.toHexString(Integer.parseInt(String.valueOf((int) (Float.parseFloat(z) * 100))));
            if (data.length() < 2) {
                data = "0" + data;
            }
            order = address + "806100" + data;
            return getOrder(order);
        } else {
            // This frame is returned as built, without getOrder, so its final byte is the fixed E2
            // and not a computed sum.
            order = address + "8061" + "0000" + "E2";
            return order;
        }
    }

}
