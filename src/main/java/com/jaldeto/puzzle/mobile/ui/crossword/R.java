package com.jaldeto.puzzle.mobile.ui.crossword;

public final class R {
    public static final class color {
        public static final int colorOne = 2131034233;
        public static final int colorTwo = 2131034234;
    }

    public static final class drawable {
        public static final int panelBackground = 0x7f070e0f;
        public static final int bg_letter_cell = 0x7f070e0e;
        public static final int bg_letter_right = 0x7f070e0d;
        public static final int cellUnanswered = 0x7f070e0c;
        public static final int cellCurrent = 0x7f070e0b;
        public static final int cellAnswered = 0x7f070e0a;
        public static final int drawableOne = 2131165553;
        public static final int drawableTwo = 2131165554;
        public static final int drawableThree = 2131165555;
        public static final int drawableFour = 2131165556;
        public static final int drawableFive = 2131165557;
        public static final int drawableSix = 2131165558;
        public static final int drawableSeven = 2131165559;
        public static final int drawableEight = 2131165560;
        public static final int drawableNine = 2131165561;
        public static final int drawableTen = 2131165778;
        public static final int drawableEleven = 2131165779;
        public static final int drawableTwelve = 2131165780;
        public static final int drawableThirteen = 2131165963;
        public static final int drawableFourteen = 2131165964;
        public static final int drawableFifteen = 2131165965;
        public static final int drawableSixteen = 2131165966;
        public static final int drawableSeventeen = 2131165967;
        public static final int drawableEighteen = 2131165968;
        public static final int drawableNineteen = 2131165969;
    }

    public static final class id {
        public static final int cross_cell = 0x7f080e00;
        public static final int idOne = 2131231162;
        public static final int idTwo = 2131231163;
        public static final int idThree = 2131231164;
        public static final int idFour = 2131231317;
        public static final int idFive = 2131231318;
        public static final int idSix = 2131231319;
        public static final int idSeven = 2131231320;
        public static final int idEight = 2131231321;
        public static final int idNine = 2131231322;
        public static final int idTen = 2131231323;
        public static final int idEleven = 2131231324;
        public static final int idTwelve = 2131231325;
        public static final int idThirteen = 2131231326;
        public static final int idFourteen = 2131231462;
        public static final int idFifteen = 2131231524;
        public static final int idSixteen = 2131231525;
        public static final int idSeventeen = 2131231526;
        public static final int idEighteen = 2131231527;
        public static final int idNineteen = 2131232478;
        public static final int idTwenty = 2131232681;
        public static final int idTwentyOne = 2131232682;
        public static final int idTwentyTwo = 2131232938;
        public static final int idTwentyThree = 2131232939;
        public static final int idTwentyFour = 2131232940;
        public static final int idTwentyFive = 2131232941;
        public static final int idTwentySix = 2131232942;
        public static final int idTwentySeven = 2131232943;
        public static final int idTwentyEight = 2131232944;
        public static final int idTwentyNine = 2131232945;
        public static final int idThirty = 2131233410;
    }

    public static final class layout {
        public static final int layoutOne = 2131427616;
        public static final int layoutTwo = 2131427634;
        public static final int layoutThree = 2131427635;
    }

    public static final class string {
        public static final int stringOne = 2131689725;
        public static final int stringTwo = 2131689726;
        public static final int stringThree = 2131689727;
        public static final int stringFour = 2131689728;
        public static final int stringFive = 2131689729;
    }
}
