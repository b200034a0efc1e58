package com.dorrobex.example;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the modules on Robolectric's device and plays a calls file, a line a step:
 * <pre>
 * MODULE.METHOD {json}   the page calls module.METHOD(json, callback)
 * media PATH MS          a video that the device can play, and its length
 * wait MS                time passes
 * tap NAME [N]           a touch on the front screen's view NAME, or on entry N of that list
 * back                   the back key
 * grant | deny           the user's answer to the last permission request
 * </pre>
 * It prints every JSON that the page's callbacks receive and every Activity that a module starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.DeviceCamera.class)
public class Example {

	/**
	 * Runs only play under JUnit, with args[0] as the calls file, and exits 1 when the test
	 * failed.
	 */
	public static void main(String[] args) {
		// JUnit gives a test method no arguments, so the file's path reaches play through a system
		// property.
		System.setProperty("calls", args[0]);
		Result result = new JUnitCore().run(Request.method(Example.class, "play"));
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The modules' position and clock threads never end.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		Page page = new Page();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			// At most three words, so the JSON after MODULE.METHOD keeps its spaces; "tap NAME N"
			// reads N from the third.
			String[] words = line.split("\\s+", 3);
			switch (words[0]) {
			case "media":
				Page.media(words[1], Integer.parseInt(words[2]));
				break;
			case "wait":
				page.waitFor(Long.parseLong(words[1]));
				break;
			case "tap":
				page.tap(words[1], words.length > 2 ? Integer.parseInt(words[2]) : -1);
				break;
			case "back":
				page.back();
				break;
			case "grant":
			case "deny":
				page.answer(words[0].equals("grant"));
				break;
			default:
				// Final so that the callback can print the call it answers.
				final String call = words[0];
				// The first word must hold a dot: "a.b" gives module a and method b.
				String[] target = call.split("\\.");
				// Everything after MODULE.METHOD is the JSON; an empty rest becomes {}.
				String json = line.substring(call.length()).trim();
				page.call(target[0], target[1], new JSONObject(json.isEmpty() ? "{}" : json),
						new UZModuleContext.Callback() {
							public void onResult(JSONObject result) {
								System.out.println(call + " <- " + result);
							}
						});
			}
		}
	}
}
