/*
 * Checks CRes's angle, trigonometry, random-number and record-store helpers under Robolectric.
 * Angles are in degrees with y growing downward, as on screen, so (0,5) gives 90 and (5,-5) gives
 * 315.
 */
package Model;

import static org.junit.Assert.*;

import com.Junior.KnightAgePrivate.TemMidlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CResTest {

	@Test
	public void angleAndTrigFollowScreenCoordinates() {
		assertEquals(0, CRes.angle(5, 0));
		assertEquals(90, CRes.angle(0, 5));
		assertEquals(180, CRes.angle(-5, 0));
		assertEquals(270, CRes.angle(0, -5));
		assertEquals(315, CRes.angle(5, -5));
		// Sine and cosine come back scaled by 1024, so sin(90) is 1024 and cos(180) is -1024. The
		// third check shows that -270 gives the same sine as 90.
		int[] sin = { 0, 1024, 0, -1024 }, cos = { 1024, 0, -1024, 0 };
		for (int q = 0; q < 4; q++) {
			assertEquals(sin[q], CRes.sin(q * 90));
			assertEquals(cos[q], CRes.cos(q * 90));
			assertEquals(sin[q], CRes.sin(q * 90 - 360));
		}
		assertTrue(CRes.sin(135) > 0 && CRes.cos(135) < 0);
		assertTrue(CRes.sin(315) < 0 && CRes.cos(315) > 0);
	}

	@Test
	public void randomStaysInBounds() {
		boolean top = false, low = false;
		// The upper bounds are exclusive: random(5) stays in 0-4 and random(3,7) in 3-6. Across
		// 2000 draws, both the highest and the lowest values must turn up.
		for (int i = 0; i < 2000; i++) {
			int r = CRes.random(5), s = CRes.random(3, 7);
			assertTrue(r >= 0 && r < 5 && s >= 3 && s < 7);
			top |= r == 4 && s == 6;
			low |= s == 3;
		}
		assertTrue(top && low);
		assertEquals(0, CRes.random(0));
		assertEquals(4, CRes.random(4, 4));
	}

	@Test
	public void recordStoreRoundTrip() {
		// attached activity without onCreate: only getFilesDir() is needed
		TemMidlet.instance = Robolectric.buildActivity(TemMidlet.class).get();
		// A name that was never saved loads as null. Saving null makes the name load as null
		// again.
		assertNull(CRes.loadRMS("t"));
		CRes.saveRMS("t", new byte[] { 1, 2, 3, -1 });
		assertArrayEquals(new byte[] { 1, 2, 3, -1 }, CRes.loadRMS("t"));
		CRes.saveRMS("t", new byte[] { 9 });
		assertArrayEquals(new byte[] { 9 }, CRes.loadRMS("t"));
		CRes.saveRMS("t", null);
		assertNull(CRes.loadRMS("t"));
	}
}
