package MITI.mimb.executable.oem;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.Encryption;
import MITI.util.file.FileUtil;

/**
 * Represents a model of static information about the OEM partners
 */
public class OEM {
    /**
     * Returns the OEMCode for the caller associated with the OEM token in the current MIMB environment
     *
     * @return  an OEMCode that represents the OEM partner
     */
    static public OEMCode getEnvOemCode() {
        // MITI_OEM_TOKEN is compared exactly as it stands. Only when it is unset or empty is
        // MITI_OEM_CALLER_ID decrypted and used instead. If both are unset, the result is NOT_OEM.
        String token = System.getenv("MITI_OEM_TOKEN");
        if (token == null || token.isEmpty()) {
            token = decryptOemToken(System.getenv("MITI_OEM_CALLER_ID"));
        }
        return getOemCode(token);
    }

    /**
     * Returns the OEMCode for the callerId
     *
     * @param token  the token (typically from an environment variable) that is mapped to a callerId
     * @return  an OEMCode that represents the OEM partner
     */
    static public OEMCode getOemCode(String token) {
        OEMCode oemCode = OEMCode.NOT_OEM;
        if (token != null && !token.isEmpty()) {
            // Declaration order decides: the first constant whose caller ID equals the token wins.
            // A token that matches nothing also yields NOT_OEM.
            for (OEMCode oem : OEMCode.values()) {
                if (oem.matches(token)) {
                    oemCode = oem;
                    break;
                }
            }
            if (oemCode == OEMCode.NOT_OEM)
                displayDebugMessage("CallerId is invalid");
        } else {
            displayDebugMessage("CallerId is empty");
        }
        return oemCode;
    }

    /**
     * Returns the OEM token for the given OEMCode (used to encrypt this credential)
     *
     * @param oemCode a constant defined in the OEMCode
     * @return an OEM token (callerId encrypted; used as credential)
     */
    static public String getOemToken( OEMCode oemCode ) {
        // A null code, or a code with no caller ID, gives an empty token.
        String oemToken = "";
        if (oemCode != null) {
            oemToken = encryptOemToken(oemCode.getCallerId());
        }
        return oemToken;
    }

    /**
     * Returns whether the debug_oem flag is turned on
     *
     * @return True if the debug_oem is on; otherwise false
     */
    static public boolean isDebugOem() {
        String debugOem = System.getenv("MITI_DEBUG_OEM");
        return (debugOem != null && !debugOem.isEmpty());
    }

    static private void displayDebugMessage(String message) {
        if (isDebugOem())
            BLIB.DBG_DEBUG.log(new Object[]{message});
    }

    // The token is the encrypted callerId prefixed by an 8-byte timestamp
    static private String encryptOemToken(String callerid) {
        // The layout before encryption is 8 timestamp bytes followed by the UTF-8 caller ID, so a
        // 5-character ASCII ID gives 13 bytes. Because of the timestamp, two tokens for the same
        // ID differ.
        String token = "";
        if (callerid != null && !callerid.isEmpty()) {
            byte[] callerIdBytes = callerid.getBytes(FileUtil.UTF8);
            byte[] bytes = new byte[callerIdBytes.length + 8];
            MITI.util.Encryption.convertLongToBytes(System.currentTimeMillis(), bytes, 0);
            for (int i = 0; i < callerIdBytes.length; ++i)
                bytes[i + 8] = callerIdBytes[i];
            bytes = Encryption.encrypt(bytes);
            token = Encryption.bytesToHex(bytes);
        }
        return token;
    }

    static private String decryptOemToken(String token) {
        String callerId = "";
        if (token != null && !token.isEmpty()) {
            byte[] tokenBytes = Encryption.hexToBytes(token);
            tokenBytes = Encryption.decrypt(tokenBytes);
            // Expects the 8 leading bytes written by encryptOemToken and drops them. The timestamp
            // is not checked.
            byte[] callerIdBytes = new byte[tokenBytes.length - 8];
            for (int i = 0; i < tokenBytes.length - 8; ++i) {
                callerIdBytes[i] = tokenBytes[i + 8];
            }
            callerId = new String(callerIdBytes, FileUtil.UTF8);
        }
        return callerId;
    }

    static public boolean isInternalMimb() {
        return false;
    }

    static public boolean isMIMBDesktop(String callerID) {
        return OEMCode.MIMB_WEB.getCallerId().equals(callerID);
    }


}
