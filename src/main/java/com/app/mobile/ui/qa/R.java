package com.app.mobile.ui.qa;

public final class R {

    public static final class layout {
        public static final int qa = 0x7f0b0054;
        public static final int layout_7f0b0127 = 2131427623;
    }

    public static final class id {
        public static final int v_question_bg_2 = 0x7f080b0a;
        public static final int v_question_bg_1 = 0x7f080b09;
        public static final int v_question_bg_0 = 0x7f080b08;
        public static final int tv_question = 0x7f080b07;
        public static final int tv_qa_hint = 0x7f080b06;
        public static final int iv_qa_title = 0x7f080b05;
        public static final int btn_answer_1 = 0x7f080b04;
        public static final int btn_answer_0 = 0x7f080b03;
        public static final int id_7f0801b1 = 2131231153;
        public static final int id_7f0801b2 = 2131231154;
        public static final int id_7f0803ac = 2131231660;
        public static final int id_7f08094d = 2131233101;
        public static final int id_7f08094e = 2131233102;
        public static final int id_7f080a91 = 2131233425;
        public static final int id_7f080a92 = 2131233426;
        public static final int id_7f080a93 = 2131233427;
    }

    public static final class drawable {
        public static final int bg_answer_correct = 0x7f070054;
        public static final int bg_answer = 0x7f070053;
        public static final int drawable_7f0701e1 = 2131165665;
        public static final int drawable_7f0701e3 = 2131165667;
        public static final int drawable_7f0701e4 = 2131165668;
        public static final int drawable_7f0701e5 = 2131165669;
        public static final int drawable_7f07028c = 2131165836;
        public static final int drawable_7f07028d = 2131165837;
        public static final int drawable_7f07030a = 2131165962;
        public static final int drawable_7f0703ea = 2131166186;
        public static final int drawable_7f0703eb = 2131166187;
    }

    public static final class string {
        public static final int qa_pass_times = 0x7f0f0077;
        public static final int string_7f0f02c5 = 2131690181;
    }
}
