package com.cylezo.uikit;

public final class R {
	private R() {}

	public static final class attr {
		private attr() {}

		public static int fillColor = 2130968903;
		public static int left_max_Y = 2130969074;
		public static int left_min_Y = 2130969075;
		public static int left_step_Y = 2130969076;
		public static int lineX_color = 2130969082;
		public static int lineY_color = 2130969083;
		public static int path_color = 2130969183;
		public static int point_color = 2130969195;
		public static int right_max_Y = 2130969222;
		public static int right_min_Y = 2130969223;
		public static int right_step_Y = 2130969224;
		public static int text_color = 2130969358;
		public static int ui_center_color = 2130969413;
		public static int ui_corners = 2130969414;
		public static int ui_end_color = 2130969415;
		public static int ui_gradient_orientation = 2130969416;
		public static int ui_radius = 2130969417;
		public static int ui_ripple_color = 2130969418;
		public static int ui_shape = 2130969419;
		public static int ui_solid_color = 2130969420;
		public static int ui_start_color = 2130969421;
		public static int ui_stroke_color = 2130969422;
		public static int ui_stroke_width = 2130969423;
		public static int ui_text_size_type = 2130969424;
		public static int ui_unable_solid_color = 2130969425;
		public static int ui_unable_stroke_color = 2130969426;
		public static int ui_unable_text_color = 2130969427;
	}

	public static final class color {
		private color() {}

		public static int black = 2131099703;
		public static int blue = 2131099704;
		public static int gray = 2131099768;
		public static int gray_black = 2131099769;
		public static int red = 2131099873;
		public static int themeColor = 2131099888;
		public static int white = 2131099892;
		public static int yellow = 2131099894;
		public static int yellow1 = 2131099895;
	}

	public static final class dimen {
		private dimen() {}

		public static int tv_size_big = 2131165543;
		public static int tv_size_content = 2131165544;
		public static int tv_size_sub_content = 2131165545;
		public static int tv_size_sub_title = 2131165546;
		public static int tv_size_tips = 2131165547;
		public static int tv_size_title = 2131165548;
	}

	public static final class id {
		private id() {}

		public static int big = 2131296355;
		public static int content = 2131296414;
		public static int iv_left = 2131296545;
		public static int iv_right = 2131296580;
		public static int leftRight = 2131296610;
		public static int oval = 2131296687;
		public static int rectangle = 2131296720;
		public static int subContent = 2131296813;
		public static int subTitle = 2131296814;
		public static int tips = 2131296880;
		public static int title = 2131296881;
		public static int topBottom = 2131296888;
		public static int tv_right = 2131296953;
		public static int tv_title = 2131296965;
	}

	public static final class layout {
		private layout() {}

		public static int title_view = 2131493046;
	}

	public static final class styleable {
		private styleable() {}

		public static int[] UIBattery = { 2130968903 };
		public static int UIBattery_fillColor = 0;
		public static int[] UIButton = { 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969425, 2130969426, 2130969427 };
		public static int UIButton_ui_center_color = 0;
		public static int UIButton_ui_corners = 1;
		public static int UIButton_ui_end_color = 2;
		public static int UIButton_ui_gradient_orientation = 3;
		public static int UIButton_ui_radius = 4;
		public static int UIButton_ui_ripple_color = 5;
		public static int UIButton_ui_shape = 6;
		public static int UIButton_ui_solid_color = 7;
		public static int UIButton_ui_start_color = 8;
		public static int UIButton_ui_stroke_color = 9;
		public static int UIButton_ui_stroke_width = 10;
		public static int UIButton_ui_unable_solid_color = 11;
		public static int UIButton_ui_unable_stroke_color = 12;
		public static int UIButton_ui_unable_text_color = 13;
		public static int[] UISnoreWeekOrMouthChartView = { 2130969074, 2130969075, 2130969076, 2130969082, 2130969083, 2130969183, 2130969195, 2130969222, 2130969223, 2130969224, 2130969358 };
		public static int UISnoreWeekOrMouthChartView_left_max_Y = 0;
		public static int UISnoreWeekOrMouthChartView_left_min_Y = 1;
		public static int UISnoreWeekOrMouthChartView_left_step_Y = 2;
		public static int UISnoreWeekOrMouthChartView_lineX_color = 3;
		public static int UISnoreWeekOrMouthChartView_lineY_color = 4;
		public static int UISnoreWeekOrMouthChartView_path_color = 5;
		public static int UISnoreWeekOrMouthChartView_point_color = 6;
		public static int UISnoreWeekOrMouthChartView_right_max_Y = 7;
		public static int UISnoreWeekOrMouthChartView_right_min_Y = 8;
		public static int UISnoreWeekOrMouthChartView_right_step_Y = 9;
		public static int UISnoreWeekOrMouthChartView_text_color = 10;
		public static int[] UITextView = { 2130969424 };
		public static int UITextView_ui_text_size_type = 0;
	}
}
