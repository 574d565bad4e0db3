package com.b.w.mobile.ui.gchat;

public final class R {

    public static final class color {
        public static final int gchatColor1 = 2131034193;
    }

    public static final class drawable {

        public static final int gchatDrawable2 = 2131165547;

        public static final int gchatDrawable3 = 2131165548;

        public static final int gchatDrawable4 = 2131165948;

        public static final int gchatDrawable5 = 2131165949;

        public static final int gchatDrawable8 = 2131166222;

        public static final int gchatDrawable9 = 2131166223;

        public static final int gchatDrawable10 = 2131166224;
        public static final int gchatDrawable1 = 2131165546;
        public static final int gchatDrawable6 = 2131165990;
    }

    public static final class id {
        public static final int gchatId1 = 2131231512;

        public static final int gchatId11 = 2131232929;

        public static final int gchatId12 = 2131232930;

        public static final int gchatId13 = 2131232971;

        public static final int gchatId14 = 2131232972;

        public static final int gchatId15 = 2131232973;

        public static final int gchatId16 = 2131233408;

        public static final int gchatId3 = 2131231514;

        public static final int gchatId4 = 2131231515;

        public static final int gchatId5 = 2131231543;

        public static final int gchatId6 = 2131231544;

        public static final int gchatId7 = 2131232459;

        public static final int gchatId8 = 2131232680;

        public static final int gchatId9 = 2131232686;

        public static final int gchatId10 = 2131232928;
        public static final int gchatId2 = 2131231513;
    }

    public static final class layout {
        public static final int gchatLayout1 = 2131427381;

        public static final int gchatLayout2 = 2131427626;

        public static final int gchatLayout3 = 2131427656;

        public static final int gchatLayout4 = 2131427657;
    }

    public static final class string {
        public static final int gchatTitle = 0x7f0f0e0f;
        public static final int gchatString1 = 2131689716;

        public static final int gchatString2 = 2131689739;

        public static final int gchatString3 = 2131689740;
    }
}
