/*
 * Holds one RTCM network account in fixed-size char and byte buffers. Most getters read a char
 * buffer up to its first NUL, and setters zero the buffer before copying in at most its capacity.
 * The Base64 account text and the domain are static, so every instance shares them, and
 * getAccountUser and getAccountPassword split the decoded text at its first colon. The host is
 * kept as four IPv4 bytes or as a host name, with isHostName choosing the form. equals and
 * hashCode work on getter strings and scalar fields rather than raw arrays.
 */
package com.torbetra.model;

import android.util.Base64;

import com.torbetra.util.CommonUtils2;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.Arrays;

public class RtcmAccount implements Serializable, Cloneable {

    /**
     * Shared by every instance. It holds NUL-padded Base64 text, and setAccount replaces it with a
     * fresh 29- or 58-char array.
     */
    public static char[] encodedAccount = new char[29];
    /**
     * Also static. setDomain copies at most 30 chars, so a 30-char domain keeps no NUL and
     * getDomain returns all of it.
     */
    public static char[] domain = new char[30];


    /**
     * Set by setIpAddress: false means ipBytes is the host, true means hostName is.
     */
    public boolean isHostName = false;

    public char[] hostName = new char[40];

    public ReceiverModel receiverModel = ReceiverModel.ZHD;

    public int channel = 1;

    public int status = 0;

    public NetworkType networkType = NetworkType.GPRS;

    public char[] apn = new char[30];

    public byte[] ipBytes = new byte[4];

    public int port = 9000;

    /**
     * Index 0 holds the first four digits of the 7-char code and index 1 the last three; see
     * setCodePair.
     */
    public int[] codePair = new int[2];

    public int shortCode = 0;

    public char[] deviceId = new char[16];

    public boolean enabled = true;

    public char[] pin = new char[8];

    public char[] accountName = new char[50];

    public char[] alias = new char[50];

    public ProtocolType2 protocol = ProtocolType2.NONE;

    public char[] userName = new char[30];

    public char[] userPassword = new char[30];

    /**
     * Reads the shared buffer up to its first NUL, or in full if it has none, then Base64-decodes
     * it as US-ASCII. Returns an empty string when the buffer is empty or decoding throws, because
     * the swallowed exception leaves account at its initial value.
     */
    public static final String getAccount() {
        String encoded = new String(encodedAccount);
        int index = encoded.indexOf(0);
        String enc = "";
        if (index != -1) {
            if (index == 0) {
                enc = "";
            } else {
                enc = encoded.substring(0, index);
            }
        } else {
            enc = encoded;
        }

        if (enc.equals("")) return "";

        String account = "";
        try {
            byte[] decoded = Base64.decode(enc, Base64.NO_WRAP);
            account = new String(decoded, 0, decoded.length, "US-ASCII");
        } catch (Exception e) {
        }

        return account;
    }

    /**
     * A null account throws inside the try, and the current buffer is zeroed.
     */
    public static final void setAccount(String account) {
        try {
            byte[] toEncode = account.getBytes("US-ASCII");
            String encoded = Base64.encodeToString(toEncode, Base64.NO_WRAP);
            char[] toAssign = encoded.toCharArray();

            // Zeroes the old array before the reference is replaced below.
            Arrays.fill(encodedAccount, 0, encodedAccount.length, (char) 0);
            // NO_WRAP Base64 output is always a multiple of 4 chars. Accounts of up to 21 ASCII
            // chars encode to at most 28 and fit the 29-char buffer with a trailing NUL. 22 chars
            // encode to 32 and switch to 58; anything over 42 chars encodes past 56 and is cut at
            // 58 with no NUL.
            if (toAssign.length >= 30) {
                encodedAccount = new char[58];
            } else {

                encodedAccount = new char[29];
            }
            System.arraycopy(toAssign, 0, encodedAccount, 0,
                    Math.min(encodedAccount.length, toAssign.length));
        } catch (Exception e) {
            Arrays.fill(encodedAccount, 0, encodedAccount.length, (char) 0);
        }
    }

    /**
     * A null domain throws NullPointerException from toCharArray; nothing catches it here.
     */
    public static final void setDomain(String domain) {
        char[] toAssign = domain.toCharArray();
        Arrays.fill(RtcmAccount.domain, 0, RtcmAccount.domain.length, (char) 0);
        System.arraycopy(toAssign, 0, RtcmAccount.domain, 0,
                Math.min(RtcmAccount.domain.length, toAssign.length));
    }

    public static final String getDomain() {
        String result = new String(RtcmAccount.domain);
        int index = result.indexOf(0);
        if (index != -1) {
            if (index == 0) {
                result = "";
            } else {
                result = result.substring(0, index);
            }
        }
        return result;
    }

    /**
     * Returns 0 for null or empty text, or when CommonUtils2.parseDoubleSafe throws.
     */
    private double parseDouble(String value) {
        if (value != null && !value.equals("")) {
            try {
                return CommonUtils2.parseDoubleSafe(value);
            } catch (Exception e) {
            }
        }

        return 0;
    }

    /**
     * Returns the chars before the first NUL, an empty string if the first char is NUL, or all 30
     * chars when none is NUL. The other buffer getters follow the same rule.
     */
    public final String getApn() {
        String apn = new String(this.apn);
        int index = apn.indexOf(0);
        String result = "";
        if (index != -1) {
            if (index == 0) {
                result = "";
            } else {
                result = apn.substring(0, index);
            }
        } else {
            result = apn;
        }
        return result;
    }

    public void setProtocol(ProtocolType2 protocol) {
        this.protocol = protocol;
    }

    /**
     * Zeroing the whole buffer first stops a shorter new value from leaving a tail of the old one.
     * Values over 30 chars are cut and then carry no NUL.
     */
    public final void setApn(String value) {
        char[] toAssign = value.toCharArray();
        Arrays.fill(apn, 0, apn.length, (char) 0);
        System.arraycopy(toAssign, 0, apn, 0, Math.min(apn.length, toAssign.length));
    }

    public final String getHostName() {
        String hostName = new String(this.hostName);
        int index = hostName.indexOf(0);
        String result = "";
        if (index != -1) {
            if (index == 0) {
                result = "";
            } else {
                result = hostName.substring(0, index);
            }
        } else {
            result = hostName;
        }
        return result;
    }

    public final void setHostName(String value) {
        char[] toAssign = value.toCharArray();
        Arrays.fill(hostName, 0, hostName.length, (char) 0);
        System.arraycopy(toAssign, 0, hostName, 0, Math.min(hostName.length, toAssign.length));
    }

    public final String getAccountName() {
        String result = new String(accountName);
        int index = result.indexOf(0);
        String r = "";
        if (index != -1) {
            if (index == 0) {
                r = "";
            } else {
                r = result.substring(0, index);
            }
        } else {
            r = result;
        }

        return r;
    }

    /**
     * Copies at most 49 chars, so the last char stays NUL. A null key throws inside the try, and
     * the buffer is left zeroed.
     */
    public final void setAccountName(String key) {
        try {
            Arrays.fill(accountName, 0, accountName.length, (char) 0);
            char[] toAssign = key.toCharArray();
            System.arraycopy(toAssign, 0, accountName, 0,
                    Math.min(accountName.length - 1, key.length()));
        } catch (Exception e) {
            Arrays.fill(accountName, 0, accountName.length, (char) 0);
        }
    }

    /**
     * deviceId round-trips exactly, because getDeviceId returns all 16 chars. setIpAddress
     * receives getHost and may look up a host name again, which can block. The isHostName
     * assignment that follows restores the source's form even if that lookup filled ipBytes.
     * hostName, accountName and alias are cloned as arrays, so their exact contents survive.
     */
    @Override
    public final Object clone() {
        RtcmAccount account = new RtcmAccount();
        account.setDeviceId(this.getDeviceId());
        account.setCodePair(this.getCodePair());
        RtcmAccount.setDomain(RtcmAccount.getDomain());
        account.setIpAddress(this.getHost());
        account.setApn(this.getApn());
        account.isHostName = this.isHostName;
        account.hostName = this.hostName.clone();
        account.port = this.port;
        account.receiverModel = this.receiverModel;
        account.enabled = this.enabled;
        RtcmAccount.setAccount(RtcmAccount.getAccount());
        account.accountName = this.accountName.clone();
        account.alias = this.alias.clone();
        account.networkType = this.networkType;
        account.shortCode = this.shortCode;
        account.protocol = this.protocol;
        account.channel = this.channel;
        account.status = this.status;
        account.setUserName(this.getUserName());
        account.setUserPassword(this.getUserPassword());
        account.setPin(this.getPin());
        return account;
    }

    public final String getAlias() {
        String result = new String(alias);
        int index = result.indexOf(0);
        String r = "";
        if (index != -1) {
            if (index == 0) {
                r = "";
            } else {
                r = result.substring(0, index);
            }
        } else {
            r = result;
        }

        return r;
    }

    /**
     * Same rule as setAccountName: at most 49 chars, with null clearing the buffer.
     */
    public final void setAlias(String alias) {
        try {
            Arrays.fill(this.alias, 0, this.alias.length, (char) 0);
            char[] toAssign = alias.toCharArray();
            System.arraycopy(toAssign, 0, this.alias, 0,
                    Math.min(this.alias.length - 1, alias.length()));
        } catch (Exception e) {
            Arrays.fill(this.alias, 0, this.alias.length, (char) 0);
        }
    }

    /**
     * Returns false for null or non-RtcmAccount arguments. Device id is compared with its NUL
     * padding, host as the getHost string, plus code pair, APN and the scalar fields. Alias,
     * accountName, pin, user name, password and protocol are not compared.
     */
    @Override
    public boolean equals(Object o) {
        RtcmAccount account = null;
        if (o instanceof RtcmAccount) {
            account = (RtcmAccount) o;
        }
        if (account == null) {
            return false;
        }
        boolean ret = account.getDeviceId().equals(this.getDeviceId())
                && account.getCodePair().equals(this.getCodePair())
                && RtcmAccount.getDomain().equals(RtcmAccount.getDomain())
                && account.getHost().equals(this.getHost())
                && account.getApn().equals(this.getApn())
                && account.port == this.port
                && account.receiverModel == this.receiverModel
                && account.enabled == this.enabled
                && RtcmAccount.getAccount().equals(RtcmAccount.getAccount())
                && account.networkType == this.networkType
                && account.shortCode == this.shortCode
                && account.channel == this.channel
                && account.status == this.status;
        return ret;
    }

    /**
     * Returns the decoded text before its first colon, so "user1:pass1" gives "user1". It returns
     * an empty string if there is no colon, and also if decoding throws, because decoded then
     * stays empty.
     */
    public final String getAccountUser() {
        String encoded = new String(encodedAccount);
        int index = encoded.indexOf(0);
        String enc = "";
        if (index != -1) {
            if (index == 0) {
                enc = "";
            } else {
                enc = encoded.substring(0, index);
            }
        } else {
            enc = encoded;
        }

        if (enc.equals("")) return "";

        byte[] decoded = new byte[0];
        try {
            decoded = Base64.decode(enc, Base64.NO_WRAP);
        } catch (Exception e) {
        }

        String account = enc;
        try {
            account = new String(decoded, 0, decoded.length, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        index = account.indexOf(':');
        if (index == -1) {
            return "";
        }

        return account.substring(0, index);
    }

    /**
     * Needs exactly 7 chars; any other length leaves codePair unchanged. For "1234567", index 0
     * becomes 1234 and index 1 becomes 567. The int cast drops any fraction, and unparsable parts
     * become 0.
     */
    public final void setCodePair(String value) {
        if (value.length() != 7) return;

        String group = value.substring(0, 4);
        String mi = value.substring(4, 7);
        try {
            this.codePair[0] = (int) parseDouble(group);
        } catch (Exception e) {
            this.codePair[0] = 0;
        }

        try {
            this.codePair[1] = (int) parseDouble(mi);
        } catch (Exception e) {
            this.codePair[1] = 0;
        }
    }

    /**
     * Returns the text after the first colon: "user1:pass1" gives "pass1". "user1:" or a value
     * without a colon gives an empty string.
     */
    public final String getAccountPassword() {
        String encoded = new String(encodedAccount);
        int index = encoded.indexOf(0);
        String enc = "";
        if (index != -1) {
            if (index == 0) {
                enc = "";
            } else {
                enc = encoded.substring(0, index);
            }
        } else {
            enc = encoded;
        }

        if (enc.equals("")) return "";

        byte[] decoded = new byte[0];
        try {
            decoded = Base64.decode(enc, Base64.NO_WRAP);
        } catch (Exception e) {
        }

        String account = enc;
        try {
            account = new String(decoded, 0, decoded.length, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        index = account.indexOf(':');
        if (index == -1 || index + 1 >= account.length()) {
            return "";
        }

        return account.substring(index + 1);
    }

    /**
     * Keeps at most 16 chars.
     */
    public final void setDeviceId(String id) {
        char[] toAssign = id.toCharArray();
        Arrays.fill(deviceId, 0, deviceId.length, (char) 0);
        System.arraycopy(toAssign, 0, deviceId, 0, Math.min(deviceId.length, toAssign.length));
    }

    /**
     * Built from codePair through CommonUtils2.zeroPadInt with widths 4 and 3, the same split
     * setCodePair reads.
     */
    public final String getCodePair() {
        String ret = "";

        ret += CommonUtils2.zeroPadInt(4, codePair[0]);
        ret += CommonUtils2.zeroPadInt(3, codePair[1]);

        return ret;
    }

    /**
     * Hashes the instance values equals compares, so equal accounts get equal hashes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getDeviceId(), getCodePair(), getHost(), getApn(),
                port, receiverModel, enabled, networkType, shortCode, channel, status});
    }

    /**
     * Formats shortCode through CommonUtils2.zeroPadInt with width 3.
     */
    public String getShortCode() {
        return CommonUtils2.zeroPadInt(3, shortCode);
    }

    public final void setPin(String id) {
        char[] toAssign = id.toCharArray();
        Arrays.fill(pin, 0, pin.length, (char) 0);
        System.arraycopy(toAssign, 0, pin, 0, Math.min(pin.length, toAssign.length));
    }

    /**
     * Unlike the other getters, returns all 16 chars including NUL padding, so a stored "AB" comes
     * back with 14 trailing NULs.
     */
    public final String getDeviceId() {
        String ret = "";
        for (int i = 0; i < deviceId.length; i++) {
            ret += new Character(deviceId[i]).toString();
        }

        return ret;
    }

    /**
     * A literal IPv4 address fills ipBytes. Any host for which getByName throws, or whose address
     * is not 4 bytes, is kept as a host name instead. isHostName selects which form getHost
     * returns. getByName may do a DNS lookup,
     * so this call can block.
     */
    public final void setIpAddress(String host) {
        try {
            InetAddress address = InetAddress.getByName(host);
            byte[] bytes = address.getAddress();
            if (bytes.length != 4) throw new IllegalArgumentException(host);
            ipBytes[0] = bytes[0];
            ipBytes[1] = bytes[1];
            ipBytes[2] = bytes[2];
            ipBytes[3] = bytes[3];
            isHostName = false;
        } catch (Exception e) {
            isHostName = true;
            setHostName(host);
        }
    }

    /**
     * Cuts the name at 30 chars, and a 30-char name leaves no NUL. A null name throws
     * NullPointerException.
     */
    public void setUserName(String UserName) {
        java.util.Arrays.fill(userName, (char) 0x00);
        int len = UserName.toCharArray().length;
        if (len > 30) {
            len = 30;
        }
        System.arraycopy(UserName.toCharArray(), 0, userName, 0, len);
    }

    public final String getPin() {
        String result = new String(pin);
        int index = result.indexOf(0);
        String r = "";
        if (index != -1) {
            if (index == 0) {
                r = "";
            } else {
                r = result.substring(0, index);
            }
        } else {
            r = result;
        }

        return r;
    }

    public void setUserPassword(String UserPassword) {
        java.util.Arrays.fill(userPassword, (char) 0x00);
        int len = UserPassword.toCharArray().length;
        if (len > 30) {
            len = 30;
        }
        System.arraycopy(UserPassword.toCharArray(), 0, userPassword, 0, len);
    }

    /**
     * Masking with 0xFF turns each signed byte into 0 to 255; a stored byte of -64 prints as 192.
     */
    public final String getHost() {
        if (isHostName) {
            return getHostName();
        } else {
            return String.format("%1$s.%2$s.%3$s.%4$s", (int) (ipBytes[0] & 0xFF),
                    (int) (ipBytes[1] & 0xFF), (int) (ipBytes[2] & 0xFF),
                    (int) (ipBytes[3] & 0xFF));
        }
    }

    public ProtocolType2 getProtocol() {
        return protocol;
    }

    public String getUserName() {
        String decoded = new String(userName);
        int index = decoded.indexOf(0);
        String enc = "";
        if (index != -1) {
            if (index == 0) {
                enc = "";
            } else {
                enc = decoded.substring(0, index);
            }
        } else {
            enc = decoded;
        }
        return enc;
    }

    public String getUserPassword() {
        String decoded = new String(userPassword);
        int index = decoded.indexOf(0);
        String enc = "";
        if (index != -1) {
            if (index == 0) {
                enc = "";
            } else {
                enc = decoded.substring(0, index);
            }
        } else {
            enc = decoded;
        }
        return enc;
    }
}
