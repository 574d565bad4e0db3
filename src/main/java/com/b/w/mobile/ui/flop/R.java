package com.b.w.mobile.ui.flop;

public final class R {

    public static final class drawable {
        public static final int flopDrawable1 = 2131165570;

        public static final int flopDrawable3 = 2131165988;

        public static final int flopDrawable5 = 2131165989;

        public static final int flopDrawable4 = 2131165987;
    }

    public static final class id {
        public static final int flopId1 = 2131231110;

        public static final int flopId11 = 2131232963;

        public static final int flopId12 = 2131232964;

        public static final int flopId13 = 2131232965;

        public static final int flopId3 = 2131231257;

        public static final int flopId4 = 2131231411;

        public static final int flopId5 = 2131231412;

        public static final int flopId6 = 2131231537;

        public static final int flopId7 = 2131231538;

        public static final int flopId8 = 2131232684;

        public static final int flopId9 = 2131232843;

        public static final int flopId10 = 2131233411;
    }

    public static final class layout {
        public static final int flopLayout1 = 2131427356;

        public static final int flopLayout3 = 2131427637;

        public static final int flopLayout4 = 2131427618;
    }

    public static final class string {
        public static final int flopString1 = 2131689738;
    }
}
