/*
 * Converts conference states between numeric server codes and the UI enum ConfState, in both
 * directions. Only the CW state type has conversion rules, defined by the integer codes in
 * CWConfState. Any other type falls back to a fixed default. The two directions are not inverses:
 * several server codes collapse into one UI state, and converting that UI state back yields a
 * single representative code.
 */
package com.huawei.utils;

public class ConferenceStateHelper {
    
    /**
     * Selects which conversion rules apply; only CW has any.
     */
    public static enum ConfStateType {
        MAA, CW, UC2_SIP
    }
    
    /**
     * brief the UI conference state.
     */
    public static enum ConfState {
        DEFAULT, JOIN_FAIELD, JOIN_SUCCESSED, INTIVING, LEAVE_CONF, MUTE, MODIFY_SPK_RIGHT_FAILED, MODIFY_SPK_RIGHT_SUCCESS, SPEAK
    }
    
    public static final class MAAConfState {
        
    }
    
    /**
     * Numeric codes for CW conference states, matched against the int passed to getConfStateForUI
     * and returned by getConfStateForServer.
     */
    public static final class CWConfState {
        public static final int DIALING = 0;
        
        public static final int ANSWERED = 1;
        
        public static final int FAILED_NOANSWER = 2;
        
        public static final int FAILED_BUSY = 3;
        
        public static final int HANGOFF = 4;
        
        public static final int CONNECTED = 5;
        
        public static final int SPEAK = 6;
    }
    
    public static final class UC2SipConfState {
        
    }
    
    private ConferenceStateHelper() {
        
    }
    
    /**
     * A null type throws NullPointerException at the enum switch; types other than CW return
     * DEFAULT whatever the state.
     */
    public static ConfState getConfStateForUI(ConfStateType type, int state) {
        ConfState status = ConfState.DEFAULT;
        switch (type) {
            case CW:
                status = conventCWStateForUI(state);
                break;
            default:
                return ConfState.DEFAULT;
        }
        return status;
    }
    
    /**
     * Returns 0 for any type other than CW; like getConfStateForUI, a null type throws at the
     * switch.
     */
    public static int getConfStateForServer(ConfStateType type, ConfState state) {
        int value = 0;
        switch (type) {
            case CW:
                value = convertUIStateForCW(state);
                break;
            default:
                break;
        }
        return value;
    }
    
    /**
     * Unknown codes map to DEFAULT; for example, 3 (FAILED_BUSY) gives JOIN_FAIELD.
     */
    private static ConfState conventCWStateForUI(int state) {
        switch (state) {
            case CWConfState.DIALING:
                return ConfState.INTIVING;
            case CWConfState.ANSWERED:
                return ConfState.JOIN_SUCCESSED;
            case CWConfState.FAILED_NOANSWER:
                return ConfState.JOIN_FAIELD;
            case CWConfState.FAILED_BUSY:
                return ConfState.JOIN_FAIELD;
            case CWConfState.HANGOFF:
                return ConfState.LEAVE_CONF;
            case CWConfState.CONNECTED:
                return ConfState.JOIN_SUCCESSED;
            case CWConfState.SPEAK:
                return ConfState.JOIN_SUCCESSED;
            default:
                return ConfState.DEFAULT;
        }
    }
    
    /**
     * Round trip example: server code 3 becomes JOIN_FAIELD, which comes back as HANGOFF (4), not
     * 3.
     */
    private static int convertUIStateForCW(ConfState state) {
        // Starts at HANGOFF, so any state without a case stays at 4.
        int value = 4;
        switch (state) {
            case DEFAULT:
                value = CWConfState.HANGOFF;
                break;
            case JOIN_FAIELD:
                value = CWConfState.HANGOFF;
                break;
            case JOIN_SUCCESSED:
                value = CWConfState.CONNECTED;
                break;
            case INTIVING:
                value = CWConfState.DIALING;
                break;
            case LEAVE_CONF:
                value = CWConfState.HANGOFF;
                break;
            case MUTE:
                value = CWConfState.CONNECTED;
                break;
            case MODIFY_SPK_RIGHT_FAILED:
                value = CWConfState.CONNECTED;
                break;
            case MODIFY_SPK_RIGHT_SUCCESS:
                value = CWConfState.CONNECTED;
                break;
            case SPEAK:
                value = CWConfState.SPEAK;
                break;
            default:
                break;
        }
        return value;
    }
}
