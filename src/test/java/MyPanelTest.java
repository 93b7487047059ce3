/*
 * These tests cover MyPanel's Apollonius solver for three and for two circles, its contains check,
 * and mouse drags that move or resize the stored circles. JUnit builds a new test instance for
 * each test, so every test starts from the panel's three initial circles. The helpers build
 * circles from a centre and a radius, check tangency, and replay a press, drags and a release as
 * real MouseEvents.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.util.Vector;

import org.junit.Test;

public class MyPanelTest {

	private static final double EPS = 1e-9;

	private final MyPanel panel = new MyPanel();

	private static Ellipse2D circle(double cx, double cy, double r) {
		return new Ellipse2D.Double(cx - r, cy - r, 2 * r, 2 * r);
	}

	/**
	 * Tangency means the centre distance equals |r + si*ri|, where si=+1 is outside contact and
	 * si=-1 is inside contact. For example, r=1, ri=0.3 and si=-1 give 0.7.
	 */
	private static void assertTangent(Ellipse2D C, Ellipse2D Ci, int si) {
		double r = C.getWidth() / 2;
		double dist = Math.hypot(C.getCenterX() - Ci.getCenterX(), C.getCenterY() - Ci.getCenterY());
		assertEquals(Math.abs(r + si * Ci.getWidth() / 2), dist, EPS);
	}

	/** Presses at the first pixel, drags through the rest and releases, on a 500 by 500 panel. */
	private void drag(int... xy) {
		// A fixed size keeps the pixel positions in the tests matched to the world coordinates
		// quoted beside them.
		panel.setSize(500, 500);
		for (int i = 0; i < xy.length; i += 2) {
			// Only the first pair is a press, and each later pair is a drag step.
			int id = i == 0 ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_DRAGGED;
			panel.dispatchEvent(new MouseEvent(panel, id, 0, 0, xy[i], xy[i + 1], 1, false));
		}
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, xy[xy.length - 2],
				xy[xy.length - 1], 1, false));
	}

	@Test
	public void eachSignChoiceGivesCircleTangentToAllThree() {
		Ellipse2D C1 = panel.circles.get(0);
		Ellipse2D C2 = panel.circles.get(1);
		Ellipse2D C3 = panel.circles.get(2);
		for (int m = 0; m < 8; m++) {
			// Bits 2, 1 and 0 of m pick s1, s2 and s3, and a set bit means -1. For example, m=5
			// (binary 101) gives -1, +1, -1.
			int s1 = 1 - 2 * (m >> 2 & 1);
			int s2 = 1 - 2 * (m >> 1 & 1);
			int s3 = 1 - 2 * (m & 1);
			Ellipse2D C = panel.apollonius(C1, s1, C2, s2, C3, s3);
			assertNotNull(C);
			assertTangent(C, C1, s1);
			assertTangent(C, C2, s2);
			assertTangent(C, C3, s3);
		}
		// All three centres lie on the x axis, and for this layout the solver must return null
		// rather than a circle.
		assertNull(panel.apollonius(circle(0, 0, 0.1), 1, circle(0.5, 0, 0.1), 1, circle(-0.5, 0, 0.2), 1));
	}

	@Test
	public void dragInsideMovesCircleByPointerMotion() {
		Ellipse2D before = panel.circles.get(0);
		// (263, 374) is near circle 0's centre; two steps of (+10, -10) pixels are +0.08, +0.08 in world units.
		drag(263, 374, 273, 364, 283, 354);
		Ellipse2D after = panel.circles.get(0);
		assertEquals(before.getCenterX() + 0.08, after.getCenterX(), EPS);
		assertEquals(before.getCenterY() + 0.08, after.getCenterY(), EPS);
		assertEquals(before.getWidth(), after.getWidth(), EPS);
	}

	@Test
	public void dragOnRimResizesAroundFixedCentre() {
		Ellipse2D before = panel.circles.get(0);
		// (289, 375) is world (0.156, -0.5), within 0.02 of circle 0's rim; (320, 375) is (0.28, -0.5).
		drag(289, 375, 320, 375);
		Ellipse2D after = panel.circles.get(0);
		assertEquals(before.getCenterX(), after.getCenterX(), EPS);
		assertEquals(before.getCenterY(), after.getCenterY(), EPS);
		// The new radius is the distance from the unchanged centre to the release point (0.28,
		// -0.5).
		double expected = Math.hypot(0.28 - before.getCenterX(), -0.5 - before.getCenterY());
		assertEquals(expected, after.getWidth() / 2, EPS);
	}

	@Test
	public void dragFromOutsideChangesNoCircle() {
		// The circles are copied first, so the comparison cannot see the same changed objects on
		// both sides.
		Vector<Ellipse2D> before = new Vector<Ellipse2D>(panel.circles);
		drag(10, 10, 200, 200);
		assertEquals(before, panel.circles);
	}

	@Test
	public void twoCircleApolloniusIsTangentOnLineOfCentres() {
		Ellipse2D C1 = panel.circles.get(0);
		Ellipse2D C2 = panel.circles.get(1);
		Ellipse2D C = panel.apollonius(C1, 1, C2, -1);
		assertTangent(C, C1, 1);
		assertTangent(C, C2, -1);
		// A zero 2D cross product puts C's centre on the line through the centres of C1 and C2.
		double cross = (C2.getCenterX() - C1.getCenterX()) * (C.getCenterY() - C1.getCenterY())
				- (C2.getCenterY() - C1.getCenterY()) * (C.getCenterX() - C1.getCenterX());
		assertEquals(0, cross, EPS);
	}

	@Test
	public void containsTellsWhetherOtherCirclesLieInside() {
		// The three ints name circle indices to leave out, with -1 for none. Radius 0.7 fails only
		// because of circle 2, so skipping index 2 makes it pass.
		assertTrue(panel.contains(circle(0, 0, 0.8), -1, -1, -1));
		assertFalse(panel.contains(circle(0, 0, 0.7), -1, -1, -1));
		assertTrue(panel.contains(circle(0, 0, 0.7), -1, -1, 2));
		// Circle 2 is larger than C though their centres coincide.
		Ellipse2D C3 = panel.circles.get(2);
		assertFalse(panel.contains(circle(C3.getCenterX(), C3.getCenterY(), 0.1), 0, 1, -1));
	}
}
