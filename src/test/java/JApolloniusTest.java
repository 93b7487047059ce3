/*
 * These tests check that JApollonius.init builds its sign menu and drawing panel according to the
 * static isApplet flag, and that each sign item toggles one bit of the panel's drawmode. Because
 * isApplet is static and shared, start sets it before constructing the app, and the @After method
 * restores it afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

public class JApolloniusTest {

	@After
	public void restoreAppletMode() {
		// Without this reset, a standalone test would leave the flag false for whichever test runs
		// next.
		JApollonius.isApplet = true;
	}

	private static JApollonius start(boolean applet) {
		JApollonius.isApplet = applet;
		JApollonius app = new JApollonius();
		app.init();
		return app;
	}

	@Test
	public void standaloneStartBuildsMenuWithExitAndPanel() {
		JApollonius app = start(false);
		String[] signs = { "+ + +", "+ + -", "+ - +", "+ - -", "- + +", "- + -", "- - +", "- - -" };
		assertEquals("Apollonius circles", app.m1.getText());
		assertEquals(10, app.m1.getItemCount());
		for (int i = 0; i < 8; i++) {
			JMenuItem item = app.m1.getItem(i);
			assertEquals(signs[i], item.getText());
			assertEquals(i == 0, item.isSelected());
		}
		// Index 8 holds no JMenuItem, so getItem yields null there, and Exit sits at index 9.
		assertNull(app.m1.getItem(8));
		assertEquals("Exit", app.m1.getItem(9).getText());
		assertEquals(3, app.panel.circles.size());
		assertEquals(1, app.panel.drawmode);
		assertTrue(app.panel.getParent() == app.getContentPane());
	}

	@Test
	public void appletStartHasNoExit() {
		JApollonius app = start(true);
		assertEquals(8, app.m1.getItemCount());
		assertNull(app.it9);
	}

	@Test
	public void menuItemsToggleTheirOwnDrawmodeBit() {
		JApollonius app = start(false);
		JMenuItem[] items = { app.it1, app.it2, app.it3, app.it4, app.it5, app.it6, app.it7, app.it8 };
		for (int i = 1; i < 8; i++) {
			items[i].doClick();
			// Bit 0 starts set, and each click sets bit i, so after clicking items 1 to i the
			// value is 2^(i+1)-1. For example, i=2 gives 7.
			assertEquals((1 << (i + 1)) - 1, app.panel.drawmode);
		}
		app.it3.doClick();
		app.it1.doClick();
		// All eight bits are now set (255). Clicking it3 again clears bit 2 (4), and clicking it1
		// clears bit 0 (1), leaving 250.
		assertEquals(255 - 4 - 1, app.panel.drawmode);
	}
}
