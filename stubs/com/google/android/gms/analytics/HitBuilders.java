// Stand-in for Google Analytics' HitBuilders (Google Play services, not served by any registry
// here): builds a screen view hit as a map of parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class ScreenViewBuilder {

		private final Map<String, String> hit = new HashMap<String, String>();

		public ScreenViewBuilder() {
			hit.put("&t", "screenview");
		}

		public ScreenViewBuilder setCustomDimension(int index, String dimension) {
			hit.put("&cd" + index, dimension);
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(hit);
		}
	}
}
