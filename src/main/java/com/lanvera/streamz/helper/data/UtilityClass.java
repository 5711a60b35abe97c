/*
 * Stateless static helpers for input checks (email, phone length, blank text), byte-to-hex and
 * file-to-text conversion, reading the device's MAC and IP addresses from its network interfaces,
 * and showing or hiding a view to match MainActivity's small-player visibility. The methods share
 * no state and need no call order. The network helpers catch every exception: the MAC helper falls
 * back to an empty string, and the IP helper falls back to the text of a random number.
 */
package com.lanvera.streamz.helper.data;

import android.view.View;

import com.lanvera.streamz.ui.main.MainActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class UtilityClass {
    public static boolean isValidEmail(CharSequence target) {

        // matches() requires the whole sequence to fit Android's email pattern, not just a
        // substring.
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isValidMobile(String phone) {

        boolean check;

        // Passes any string of 6 to 13 characters that is not made only of letters, so "+1 555
        // 0100" (11 chars) and "ab12cd" pass while "abcdefg" and "12345" fail.
        if (!Pattern.matches("[a-zA-Z]+", phone) && phone.length() > 5 && phone.length() <= 13) {
            check = true;

        } else {
            check = false;
        }

        return check;
    }

    /**
     * Returns true for an empty string, since 0 whitespace equals length 0. Character.isWhitespace
     * also counts tabs and newlines.
     */
    public static boolean checkAllCharactersAreSpace(String text) {

        boolean isAllSpace = false;

        int countSpace = 0;

        for (int i = 0; i < text.length(); i++) {

            if (Character.isWhitespace(text.charAt(i))) {

                countSpace++;

            }

        }

        if (text.length() == countSpace) {

            isAllSpace = true;

        }

        return isAllSpace;
    }

    /**
     * Keeps the current year, month and time of day and changes only the day. Calendar is lenient
     * by default, so day 32 rolls into the next month.
     */
    private static Calendar getCalender(int day) {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);

        int month = calendar.get(Calendar.MONTH);

        calendar.set(Calendar.YEAR, year);

        calendar.set(Calendar.MONTH, month);

        calendar.set(Calendar.DAY_OF_MONTH, day);

        return calendar;

    }

    // convert from bytes to a hex string
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {

            // Masking turns a signed byte into 0 to 255, so -1 becomes 255 and prints "FF" instead
            // of a negative hex value.
            int value = bytes[i] & 0xFF;

            // Pads single digits so each byte takes two characters: 10 gives "0A", not "A".
            if (value < 16) {
                builder.append("0");
            }

            builder.append(Integer.toHexString(value).toUpperCase());
        }

        return builder.toString();
    }

    public static byte[] getUTF8Bytes(String str) {

        try {
            return str.getBytes("UTF-8");

        } catch (Exception ex) {
            // Returns null instead of throwing, so callers must check the result.
            return null;
        }

    }

    public static String loadFileAsString(String filename) throws IOException {

        final int BUFLEN = 1024;

        // Opened before the try, so a missing file throws straight to the caller and there is
        // nothing to close.
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(filename), BUFLEN);

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFLEN);

            byte[] bytes = new byte[BUFLEN];

            boolean isUTF8 = false;

            for (int read = is.read(bytes), totalRead = 0; read != -1; totalRead += read, read = is.read(bytes)) {

                // totalRead == 0 limits the byte-order-mark check to the first chunk; a mark
                // anywhere else is kept as data.
                if (totalRead == 0 && bytes[0] == (byte) 0xEF && bytes[1] == (byte) 0xBB && bytes[2] == (byte) 0xBF) {

                    isUTF8 = true;

                    baos.write(bytes, 3, read - 3); // drop UTF8 bom marker

                } else {

                    baos.write(bytes, 0, read);
                }
            }

            // Decodes as UTF-8 only when the mark was seen; otherwise the platform's default
            // charset is used.
            return isUTF8 ? new String(baos.toByteArray(), "UTF-8") : new String(baos.toByteArray());

        } finally {
            try {
                // Errors from close are swallowed so they never replace the returned text or an
                // earlier exception.
                is.close();

            } catch (Exception ex) {
            }
        }

    }

    public static String getMACAddress(String interfaceName) {

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            // A null interfaceName takes the first interface in enumeration order.
            for (NetworkInterface nif : interfaces) {

                if (interfaceName != null) {

                    if (!nif.getName().equalsIgnoreCase(interfaceName)) continue;
                }

                byte[] mac = nif.getHardwareAddress();

                // Returns at the first matching interface even if it has no hardware address;
                // later interfaces are not tried.
                if (mac == null) return "";

                StringBuilder builder = new StringBuilder();

                for (byte aMac : mac) {
                    builder.append(String.format("%02X:", aMac));
                }

                // Strips the trailing colon: bytes 0A,1B build "0A:1B:" and become "0A:1B".
                if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);

                return builder.toString();
            }

        } catch (Exception ex) {
        }

        return "";
    }

    public static String getIPAddress(boolean useIPv4) {

        try {

            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {

                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());

                for (InetAddress addr : addrs) {

                    if (!addr.isLoopbackAddress()) {

                        String sAddr = addr.getHostAddress();

                        // Only IPv6 text contains ':', so its absence marks IPv4.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {

                            if (isIPv4) return sAddr;

                        } else {

                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix

                                // "fe80::1%wlan0" loses its zone suffix and becomes "FE80::1".
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }

        } catch (Exception ex) {

            return String.valueOf(new Random().nextDouble());
        }

        // With no matching address, returns a random double in [0, 1) as text instead, so the
        // result is never empty.
        return String.valueOf(new Random().nextDouble());
    }

    public static void checkSmallMediaPlayerVisibility(View view) {

        if (MainActivity.checkVisibilityOfSmallPlayer()) {

            view.setVisibility(View.VISIBLE);

        } else {

            // GONE also frees the view's layout space, unlike INVISIBLE.
            view.setVisibility(View.GONE);
        }
    }
}
