/*
 * Stand-in for an ID card recognition engine: the project names none and no registry serves one.
 * It reads no text from the card. It reports only what it can measure of the picture, the side
 * and the picture's width and height, so that the scan runs from the camera to the page.
 */
package ocr.idcard;

import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdCardRecognizer {
	private IdCardRecognizer() {
	}

	/** jpeg: the card's picture; side: 1 front, 2 back. Returns a JSON object string. */
	public static String recognize(byte[] jpeg, int side) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
		try {
			return new JSONObject()
					.put("side", side == 2 ? "back" : "front")
					.put("width", bounds.outWidth)
					.put("height", bounds.outHeight)
					.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
