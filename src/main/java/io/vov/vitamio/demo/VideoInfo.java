package io.vov.vitamio.demo;

/**
 * One entry of the play list: its name, its start time in seconds (as text) and its url.
 */
public class VideoInfo {
	private String name;
	/**
	 * Seconds as text, such as "90" for a start at 1:30; null until set.
	 */
	private String time;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
