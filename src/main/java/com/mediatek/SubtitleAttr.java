package com.mediatek;

/**
 * Subtitle attributes for MtkMediaPlayer.setSubtitleAttr.
 *
 * Each attribute is a public field that stays null until it is assigned, and only the assigned
 * ones are applied: getMask sets one bit for each non-null field.
 */
public class SubtitleAttr {
    private static final int FLAG_TIME_OFFSET = 0x1;
    private static final int FLAG_FONT_INFO = 0x4;
    private static final int FLAG_BG_COLOR = 0x8;
    private static final int FLAG_TEXT_COLOR = 0x10;
    private static final int FLAG_EDGE_COLOR = 0x20;
    private static final int FLAG_DISPLAY_RECT = 0x40;
    private static final int FLAG_DISPLAY_OFFSET = 0x80;
    private static final int FLAG_FONT_ENC = 0x100;

    /**
     * Font encoding of the subtitle text. The player sends them as 0 (AUTO) to 22 (ASCI), in
     * this order.
     */
    public enum SbtlFontEnc {
        SBTL_FONT_ENC_AUTO,
        SBTL_FONT_ENC_UTF8,
        SBTL_FONT_ENC_UTF16,
        SBTL_FONT_ENC_BIG5,
        SBTL_FONT_ENC_GB,
        SBTL_FONT_ENC_GB18030,
        SBTL_FONT_ENC_CODEPAGE1250,
        SBTL_FONT_ENC_CODEPAGE1251,
        SBTL_FONT_ENC_CODEPAGE1252,
        SBTL_FONT_ENC_CODEPAGE1253,
        SBTL_FONT_ENC_CODEPAGE1254,
        SBTL_FONT_ENC_CODEPAGE1255,
        SBTL_FONT_ENC_CODEPAGE1256,
        SBTL_FONT_ENC_CODEPAGE1257,
        SBTL_FONT_ENC_CODEPAGE1258,
        SBTL_FONT_ENC_ISO8859_2,
        SBTL_FONT_ENC_ISO8859_5,
        SBTL_FONT_ENC_ISO8859_7,
        SBTL_FONT_ENC_ISO8859_8,
        SBTL_FONT_ENC_ISO8859_9,
        SBTL_FONT_ENC_ISO8859_16,
        SBTL_FONT_ENC_KOI8_R,
        SBTL_FONT_ENC_ASCI
    }

    /**
     * Time offset of the subtitles: its type and its value.
     */
    public static class SbtlTimeOffset {
        public int mTimeOffsetType;
        public int mOffsetValue;
    }

    /**
     * Font size: a size type, and the size used with a custom type.
     */
    public static class SbtlFontInfo {
        public int mFontSizeType;
        public int mCustomSize;
    }

    /**
     * A colour as alpha, red, green and blue.
     */
    public static class SbtlColor {
        public int mA;
        public int mR;
        public int mG;
        public int mB;
    }

    /**
     * Display offset of the subtitles.
     */
    public static class SbtlDisplayOffset {
        public int mX;
        public int mY;
    }

    /**
     * Display rectangle of the subtitles.
     */
    public static class SbtlDisplayRect {
        public int mX;
        public int mY;
        public int mW;
        public int mH;
    }

    public SbtlTimeOffset mTimeOffset;
    public SbtlFontInfo mFontInfo;
    public SbtlColor mBgColor;
    public SbtlColor mTextColor;
    public SbtlColor mEdgColor;
    public SbtlDisplayOffset mDisplayOffset;
    public SbtlDisplayRect mDisplayRect;
    public SbtlFontEnc mFontEnc;

    /**
     * Get the mask of the attributes to apply.
     *
     * @return one bit for each non-null attribute: 0x1 time offset, 0x4 font info, 0x8
     * background colour, 0x10 text colour, 0x20 edge colour, 0x40 display rect, 0x80 display
     * offset, 0x100 font encoding.
     */
    public int getMask() {
        int mask = 0;
        if (null != mTimeOffset) {
            mask |= FLAG_TIME_OFFSET;
        }
        if (null != mFontInfo) {
            mask |= FLAG_FONT_INFO;
        }
        if (null != mBgColor) {
            mask |= FLAG_BG_COLOR;
        }
        if (null != mTextColor) {
            mask |= FLAG_TEXT_COLOR;
        }
        if (null != mEdgColor) {
            mask |= FLAG_EDGE_COLOR;
        }
        if (null != mDisplayRect) {
            mask |= FLAG_DISPLAY_RECT;
        }
        if (null != mDisplayOffset) {
            mask |= FLAG_DISPLAY_OFFSET;
        }
        if (null != mFontEnc) {
            mask |= FLAG_FONT_ENC;
        }
        return mask;
    }
}
