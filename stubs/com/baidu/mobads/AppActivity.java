// Stand-in for the Baidu ad SDK's landing-page settings: it only keeps the chosen action-bar theme.
package com.baidu.mobads;

public class AppActivity {
	public enum ActionBarColorTheme {
		ACTION_BAR_RED_THEME
	}

	private static ActionBarColorTheme theme;

	/**
	 * Only stores the theme; the SDK applies it to its landing-page action bar.
	 */
	public static void setActionBarColorTheme(ActionBarColorTheme colorTheme) {
		theme = colorTheme;
	}
}
