/*
 * Builds the window content: a menu bar whose eight sign-combination items each flip one bit of
 * the panel's drawmode mask and trigger a repaint, above a MyPanel that does the drawing. The same
 * setup runs inside an applet host, which calls init, or standalone through main. main clears
 * isApplet first, so init also adds an Exit item. The items share no ButtonGroup, so each keeps
 * its own checked state in step with its bit.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class JApollonius extends JApplet implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Read by init, so it must be set before init runs; main sets it to false.
	 */
	static boolean isApplet = true;

	private JMenuBar mb;

	JMenu m1;
	JMenuItem it1;
	JMenuItem it2;
	JMenuItem it3;
	JMenuItem it4;
	JMenuItem it5;
	JMenuItem it6;
	JMenuItem it7;
	JMenuItem it8;
	JMenuItem it9;

	MyPanel panel;

	public void init() {
		mb = new JMenuBar();
		m1 = new JMenu("Apollonius circles");
		// Only the first item starts checked, matching the panel's initial drawmode of 1.
		it1 = new JRadioButtonMenuItem("+ + +", true);
		it2 = new JRadioButtonMenuItem("+ + -");
		it3 = new JRadioButtonMenuItem("+ - +");
		it4 = new JRadioButtonMenuItem("+ - -");
		it5 = new JRadioButtonMenuItem("- + +");
		it6 = new JRadioButtonMenuItem("- + -");
		it7 = new JRadioButtonMenuItem("- - +");
		it8 = new JRadioButtonMenuItem("- - -");
		it1.addActionListener(this);
		it2.addActionListener(this);
		it3.addActionListener(this);
		it4.addActionListener(this);
		it5.addActionListener(this);
		it6.addActionListener(this);
		it7.addActionListener(this);
		it8.addActionListener(this);
		m1.add(it1);
		m1.add(it2);
		m1.add(it3);
		m1.add(it4);
		m1.add(it5);
		m1.add(it6);
		m1.add(it7);
		m1.add(it8);
		if (!isApplet) {
			it9 = new JMenuItem("Exit");
			it9.addActionListener(this);
			m1.addSeparator();
			m1.add(it9);
		}
		mb.add(m1);
		add("North", mb);

		panel = new MyPanel();
		add(panel);
	}

	/**
	 * Item n toggles bit n-1 with XOR, so the check mark and the bit flip together; e.g. it3 ("+ -
	 * +") flips 4, bit 2.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(it1)) {
			panel.drawmode ^= 1;
		}
		if (e.getSource().equals(it2)) {
			panel.drawmode ^= 2;
		}
		if (e.getSource().equals(it3)) {
			panel.drawmode ^= 4;
		}
		if (e.getSource().equals(it4)) {
			panel.drawmode ^= 8;
		}
		if (e.getSource().equals(it5)) {
			panel.drawmode ^= 16;
		}
		if (e.getSource().equals(it6)) {
			panel.drawmode ^= 32;
		}
		if (e.getSource().equals(it7)) {
			panel.drawmode ^= 64;
		}
		if (e.getSource().equals(it8)) {
			panel.drawmode ^= 128;
		}
		// it9 stays null in applet mode, and equals(null) is false, so this branch only fires when
		// run standalone.
		if (e.getSource().equals(it9)) {
			System.exit(0);
		}
		panel.repaint();
	}

	public static void main(String[] args) {
		isApplet = false;
		JApplet applet = new JApollonius();
		applet.setPreferredSize(new Dimension(500, 500));
		// No applet host calls init here, so main calls it before placing the applet in the frame.
		applet.init();
		JFrame frame = new JFrame("Apollonius");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.add(applet, BorderLayout.CENTER);
		frame.setPreferredSize(new Dimension(500, 500));
		frame.pack();
		frame.setVisible(true);
	}
}
