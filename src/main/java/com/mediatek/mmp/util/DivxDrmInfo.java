package com.mediatek.mmp.util;

/**
 * DivX DRM information. Each kind of request (DivxDrmInfoType) fills it through its own
 * constructor, and the fields of the other kinds stay 0 or null.
 */
public class DivxDrmInfo {
    /**
     * DIVX_DRM_BASIC: flag, use count and use limit.
     */
    public int u1Flag;
    public int u1UseCount;
    public int u1UseLimit;
    /**
     * DIVX_DRM_REGISTRATION: the 13 ints of the registration code.
     */
    public int[] registrationCode;
    /**
     * DIVX_DRM_UI_HELP: the UI help information.
     */
    public int divxDrmUIHelpInfo;
    /**
     * DIVX_DRM_DACT: the 9 ints of the deactivation information.
     */
    public int[] divxDrmDeactivation;

    /**
     * Create the DIVX_DRM_UI_HELP information.
     */
    public DivxDrmInfo(int divxDrmUIHelpInfo) {
        this.divxDrmUIHelpInfo = divxDrmUIHelpInfo;
    }

    /**
     * Create the DIVX_DRM_BASIC information.
     */
    public DivxDrmInfo(int u1Flag, int u1UseCount, int u1UseLimit) {
        this.u1Flag = u1Flag;
        this.u1UseCount = u1UseCount;
        this.u1UseLimit = u1UseLimit;
    }

    /**
     * Create the DIVX_DRM_DACT information from its 9 ints, in order.
     */
    public DivxDrmInfo(int divxDrmDeactivation0, int divxDrmDeactivation1,
            int divxDrmDeactivation2, int divxDrmDeactivation3, int divxDrmDeactivation4,
            int divxDrmDeactivation5, int divxDrmDeactivation6, int divxDrmDeactivation7,
            int divxDrmDeactivation8) {
        this.divxDrmDeactivation = new int[] {divxDrmDeactivation0, divxDrmDeactivation1,
                divxDrmDeactivation2, divxDrmDeactivation3, divxDrmDeactivation4,
                divxDrmDeactivation5, divxDrmDeactivation6, divxDrmDeactivation7,
                divxDrmDeactivation8};
    }

    /**
     * Create the DIVX_DRM_REGISTRATION information from the 13 ints of the code, in order.
     */
    public DivxDrmInfo(int registrationCode0, int registrationCode1, int registrationCode2,
            int registrationCode3, int registrationCode4, int registrationCode5,
            int registrationCode6, int registrationCode7, int registrationCode8,
            int registrationCode9, int registrationCode10, int registrationCode11,
            int registrationCode12) {
        this.registrationCode = new int[] {registrationCode0, registrationCode1,
                registrationCode2, registrationCode3, registrationCode4, registrationCode5,
                registrationCode6, registrationCode7, registrationCode8, registrationCode9,
                registrationCode10, registrationCode11, registrationCode12};
    }
}
