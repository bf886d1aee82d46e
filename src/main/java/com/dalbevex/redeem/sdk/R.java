package com.dalbevex.redeem.sdk;

public final class R {
    public static final class drawable {
        public static final int close_dialog_icon=0x7f020002;
    }
    public static final class id {
        public static final int button=0x7f0a000c;
        public static final int close_icon=0x7f0a0006;
        public static final int content_layout=0x7f0a0007;
        public static final int edit_text=0x7f0a0008;
        public static final int progress_bar=0x7f0a000b;
        public static final int prompt_layout=0x7f0a0009;
        public static final int prompt_text=0x7f0a000a;
        public static final int title_layout=0x7f0a0005;
    }
    public static final class layout {
        public static final int dialog_customize=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
