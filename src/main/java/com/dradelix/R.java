package com.dradelix;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int buttonstyle=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int listitemstyle=0x7f020002;
        public static final int roundedlayout=0x7f020003;
        public static final int roundedtext=0x7f020004;
    }
    public static final class id {
        public static final int Buttona=0x7f06000e;
        public static final int Buttonc=0x7f060009;
        public static final int Buttong=0x7f06000b;
        public static final int Buttoni=0x7f060008;
        public static final int Buttonii=0x7f060010;
        public static final int Buttono=0x7f06000c;
        public static final int Buttons=0x7f06000a;
        public static final int Buttonu=0x7f06000f;
        public static final int Buttonuu=0x7f06000d;
        public static final int EditText01=0x7f060006;
        public static final int LinearLayout01=0x7f060007;
        public static final int ListView01=0x7f060012;
        public static final int TextViewKelime=0x7f060015;
        public static final int itemExit=0x7f060018;
        public static final int itemHakkinda=0x7f060016;
        public static final int itemHelp=0x7f060017;
        public static final int kelimeanlami_fragment=0x7f060014;
        public static final int kelimelistesi_fragment=0x7f060013;
        public static final int linearLayout1=0x7f060000;
        public static final int linearLayout8=0x7f060003;
        public static final int progressBarList=0x7f060011;
        public static final int scrollView1=0x7f060002;
        public static final int textView1=0x7f060005;
        public static final int textViewHelp=0x7f060001;
        public static final int textViewkelime=0x7f060004;
    }
    public static final class layout {
        public static final int helpdlg=0x7f030000;
        public static final int kelime_anlami=0x7f030001;
        public static final int kelime_listesi=0x7f030002;
        public static final int main_page=0x7f030003;
        public static final int row=0x7f030004;
    }
    public static final class menu {
        public static final int options=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int help=0x7f040001;
    }
}
