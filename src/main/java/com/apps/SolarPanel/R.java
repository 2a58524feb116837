package com.apps.SolarPanel;

public final class R {
    public static final class array {
        public static final int listLINames=0x7f050000;
        public static final int listLIValues=0x7f050001;
        public static final int listSPNames=0x7f050002;
        public static final int listSPValues=0x7f050003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int aluminium_bar=0x7f020000;
        public static final int aluminium_bar_dark=0x7f020001;
        public static final int circuit_bar_dark=0x7f020002;
        public static final int circuit_bar_light=0x7f020003;
        public static final int dot=0x7f020004;
        public static final int dot_off=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int image2=0x7f020007;
        public static final int image3=0x7f020008;
        public static final int led=0x7f020009;
        public static final int led_off=0x7f02000a;
        public static final int push_icon=0x7f02000b;
    }
    public static final class id {
        public static final int RL=0x7f070002;
        public static final int bar=0x7f070003;
        public static final int imageView=0x7f070000;
        public static final int led1=0x7f070004;
        public static final int led2=0x7f070005;
        public static final int led3=0x7f070006;
        public static final int led4=0x7f070007;
        public static final int led5=0x7f070008;
        public static final int textView=0x7f070001;
    }
    public static final class layout {
        public static final int airpush_notify=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int desc=0x7f060002;
        public static final int hello=0x7f060000;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
