/*
 * Keeps three circles in world coordinates, where the shorter window side spans -1 to 1 with y
 * pointing up. It paints them and outlines the circle tangent to all three for each sign
 * combination enabled in drawmode. A press picks the topmost circle under the cursor and chooses
 * scaling near its rim, moving otherwise; drags replace that circle and repaint, and release
 * returns to picking. worldCoord and the transform in paint are inverses, so hit tests match what
 * is drawn.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JPanel;

class MyPanel extends JPanel implements MouseListener, MouseMotionListener {

	private static final long serialVersionUID = 1L;

	public final int PICKCIRCLE = 1;
	final int MOVECIRCLE = 2;
	final int SCALECIRCLE = 3;

	/**
	 * paint reads indices 0 to 2 whenever the vector is not empty, so it must hold at least three
	 * circles; entries are replaced with set, never changed in place.
	 */
	Vector<Ellipse2D> circles = new Vector<Ellipse2D>();

	/**
	 * Bit 4*s1+2*s2+s3 enables the solution with signs 1-2*s1, 1-2*s2, 1-2*s3; the start value 1
	 * shows only the + + + circle.
	 */
	int drawmode = 1;

	Point2D lastPoint = null;
	Point2D dragPoint = new Point2D.Double();

	int mouseMode;
	/**
	 * Index into circles of the circle being dragged, or -1 when the last press hit none.
	 */
	int pickCircle;

	public MyPanel() {
		addMouseListener(this);
		addMouseMotionListener(this);
		mouseMode = PICKCIRCLE;
		pickCircle = -1;
		double cx = 0.05416649981980538;
		double cy = -0.4983141793136585;
		double cr = 0.1054188138735087;
		circles.add(new Ellipse2D.Double(cx - cr, cy - cr, 2 * cr, 2 * cr));
		cx = -0.4646017699115035;
		cy = 0.13716814159292023;
		cr = 0.18917779239862076;
		circles.add(new Ellipse2D.Double(cx - cr, cy - cr, 2 * cr, 2 * cr));
		cx = 0.3519120650302323;
		cy = 0.26389700876947086;
		cr = 0.29137463251763374;
		circles.add(new Ellipse2D.Double(cx - cr, cy - cr, 2 * cr, 2 * cr));
	}

	/**
	 * Centers the origin and scales by half the shorter side, flipping y. With w=600, h=400, pixel
	 * (300,200) maps to (0,0) and (500,0) to (1.0, 1.0).
	 */
	Point2D worldCoord(int x, int y) {
		int w = getWidth();
		int h = getHeight();
		double px;
		double py;
		if (w > h) {
			px = (2.0 * x - w) / h;
			py = 1.0 - 2.0 * y / h;
		} else {
			px = 2.0 * x / w - 1.0;
			py = (h - 2.0 * y) / w;
		}
		return new Point2D.Double(px, py);
	}

	/**
	 * s1 und s2 sind die Vorzeichen von r1 und r2
	 */
	public Ellipse2D apollonius(Ellipse2D C1, int s1, Ellipse2D C2, int s2) {
		double x1 = C1.getCenterX();
		double y1 = C1.getCenterY();
		double r1 = C1.getWidth() / 2;
		double x2 = C2.getCenterX();
		double y2 = C2.getCenterY();
		double r2 = C2.getWidth() / 2;
		double d = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
		double x = (x1 + x2) / 2 + (s1 * r1 - s2 * r2) / 2 * (x2 - x1) / d;
		double y = (y1 + y2) / 2 + (s1 * r1 - s2 * r2) / 2 * (y2 - y1) / d;
		double r = (d - s1 * r1 - s2 * r2) / 2;
		return new Ellipse2D.Double(x - r, y - r, 2 * r, 2 * r);
	}

	/**
	 * s1, s2 und s3 sind die Vorzeichen von r1, r2 und r3
	 */
	public Ellipse2D apollonius(Ellipse2D C1, int s1, Ellipse2D C2, int s2,
			Ellipse2D C3, int s3) {
		// Works relative to C1's center. The sought circle (x, y, r) has distance r + si*ri to
		// each center, so + means touching Ci from outside and - means enclosing it.
		double x1 = C1.getCenterX();
		double y1 = C1.getCenterY();
		double r1 = C1.getWidth() / 2;
		double x2 = C2.getCenterX() - x1;
		double y2 = C2.getCenterY() - y1;
		double r2 = C2.getWidth() / 2;
		double x3 = C3.getCenterX() - x1;
		double y3 = C3.getCenterY() - y1;
		double r3 = C3.getWidth() / 2;
		// Subtracting the C2 tangency equation from the C1 one cancels the squares, leaving the
		// linear equation a*x + b*y + c*r = d; aa, bb, cc, dd do the same for C3.
		double a = -2 * x2;
		double b = -2 * y2;
		double c = 2 * (s1 * r1 - s2 * r2);
		double d = -r1 * r1 - (x2 * x2 + y2 * y2 - r2 * r2);
		double aa = -2 * x3;
		double bb = -2 * y3;
		double cc = 2 * (s1 * r1 - s3 * r3);
		double dd = -r1 * r1 - (x3 * x3 + y3 * y3 - r3 * r3);
		// w is four times the cross product of the relative centers, so it is near zero when the
		// three centers are nearly collinear, and null is returned then.
		double w = a * bb - b * aa;
		double x, y, r;
		if (Math.abs(w) < 0.001)
			return null;
		// Cramer's rule gives x = (u1 + v1*r)/w and y = (u2 + v2*r)/w in terms of the unknown r.
		double u1 = (bb * d - b * dd);
		double v1 = (b * cc - bb * c);
		double u2 = (a * dd - aa * d);
		double v2 = (aa * c - a * cc);
		// Substituting these into x*x + y*y = (r + s1*r1)^2 yields alpha*r*r + beta*r + gamma = 0.
		double alpha = w * w - v1 * v1 - v2 * v2;
		double beta = 2 * (s1 * r1 * w * w - u1 * v1 - u2 * v2);
		double gamma = r1 * r1 * w * w - u1 * u1 - u2 * u2;
		double dis = beta * beta - 4 * alpha * gamma;
		if (dis < 0)
			return null;
		// At most one circle per sign combination: the +sqrt root is tried first, the other only
		// if that one is negative.
		r = (-beta + Math.sqrt(dis)) / (2 * alpha);
		if (r < 0) {
			r = (-beta - Math.sqrt(dis)) / (2 * alpha);
		}
		if (r < 0)
			return null;
		x = (u1 + v1 * r) / w + x1;
		y = (u2 + v2 * r) / w + y1;
		return new Ellipse2D.Double(x - r, y - r, 2 * r, 2 * r);
	}

	/**
	 * Untersucht, ob alle Kreise innerhalb des Kreises C liegen, ohne ihn zu
	 * schneiden. Die Indizes i, j, k werden ausgenommen.
	 */
	public boolean contains(Ellipse2D C, int i, int j, int k) {
		boolean allcontained = true;
		int n = circles.size();
		double cx = C.getCenterX();
		double cy = C.getCenterY();
		double cr = C.getWidth() / 2;
		for (int l = 0; l < n; l++) {
			if (l == i || l == j || l == k)
				continue;
			Ellipse2D Cl = circles.get(l);
			double dr = Cl.getWidth() / 2;
			if (dr > cr) {
				allcontained = false;
				break;
			}
			double dx = cx - Cl.getCenterX();
			double dy = cy - Cl.getCenterY();
			if (dx * dx + dy * dy > (cr - dr) * (cr - dr)) {
				allcontained = false;
				break;
			}
		}
		return allcontained;
	}

	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		int w = getWidth();
		int h = getHeight();
		g2.setColor(Color.white);
		g2.fillRect(0, 0, w, h);
		if (circles.size() == 0)
			return;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// Inverse of worldCoord: origin at the panel center, half the shorter side per world unit,
		// y flipped by the negative scale.
		g2.translate(w / 2.0, h / 2.0);
		if (w > h) {
			g2.scale(h / 2.0, -h / 2.0);
		} else {
			g2.scale(w / 2.0, -w / 2.0);
		}
		// Width is in world units after scaling; in a 500-pixel square 0.004 * 250 = 1 pixel.
		g2.setStroke(new BasicStroke(0.004F));
		// Drawn from last to first so circle 0 ends on top, matching the pick order in
		// mousePressed; colors cycle by index mod 4.
		for (int i = circles.size() - 1; i >= 0; i--) {
			Ellipse2D C = circles.get(i);
			switch (i % 4) {
			case 0:
				g2.setColor(Color.red);
				break;
			case 1:
				g2.setColor(Color.green);
				break;
			case 2:
				g2.setColor(Color.blue);
				break;
			case 3:
				g2.setColor(Color.yellow);
				break;
			}
			g2.fill(C);
			g2.setColor(Color.black);
			g2.draw(C);
		}
		g2.setColor(Color.black);
		Ellipse2D C1 = circles.get(0);
		Ellipse2D C2 = circles.get(1);
		Ellipse2D C3 = circles.get(2);
		for (int s1 = 0; s1 < 2; s1++) {
			for (int s2 = 0; s2 < 2; s2++) {
				for (int s3 = 0; s3 < 2; s3++) {
					// E.g. s1=1, s2=0, s3=1 is "- + -", bit 5, value 32, the bit the sixth menu
					// item flips.
					if ((drawmode & (1 << (4 * s1 + 2 * s2 + s3))) != 0) {
						Ellipse2D C = apollonius(C1, 1 - 2 * s1, C2, 1 - 2 * s2, C3, 1 - 2 * s3);
						if (C != null) {
							g2.draw(C);
						}
					}
				}
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Point2D q = worldCoord(e.getX(), e.getY());
		if (mouseMode == PICKCIRCLE) {
			dragPoint.setLocation(q);
			pickCircle = -1;
			int i = 0;
			// The first hit in vector order wins, which is the circle painted on top. A press
			// within 0.02 world units of the rim scales, anything deeper moves; a miss leaves
			// pickCircle at -1.
			for (Ellipse2D C : circles) {
				if (C.contains(q)) {
					pickCircle = i;
					double dx = q.getX() - C.getCenterX();
					double dy = q.getY() - C.getCenterY();
					double r = C.getWidth() / 2;
					if (Math.abs(Math.sqrt(dx * dx + dy * dy) - r) < 0.02) {
						mouseMode = SCALECIRCLE;
					} else {
						mouseMode = MOVECIRCLE;
					}
					return;
				}
				i++;
			}
		}
		if (mouseMode == MOVECIRCLE) {
			dragPoint.setLocation(q);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		mouseMode = PICKCIRCLE;
		repaint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Point2D q = worldCoord(e.getX(), e.getY());
		if (pickCircle < 0)
			return;
		Ellipse2D C = circles.get(pickCircle);
		if (mouseMode == MOVECIRCLE) {
			// Moves by the offset since the previous event, as dragPoint is updated at the end of
			// each call.
			double cx = C.getCenterX() + q.getX() - dragPoint.getX();
			double cy = C.getCenterY() + q.getY() - dragPoint.getY();
			double cr = C.getWidth() / 2;
			Ellipse2D Cnew = new Ellipse2D.Double(cx - cr, cy - cr, 2 * cr,
					2 * cr);
			circles.set(pickCircle, Cnew);
		}
		if (mouseMode == SCALECIRCLE) {
			double cx = C.getCenterX();
			double cy = C.getCenterY();
			double dx = cx - q.getX();
			double dy = cy - q.getY();
			// The new radius is the center-to-cursor distance, so the rim follows the pointer.
			double cr = Math.sqrt(dx * dx + dy * dy);
			Ellipse2D Cnew = new Ellipse2D.Double(cx - cr, cy - cr, 2 * cr,
					2 * cr);
			circles.set(pickCircle, Cnew);
		}
		dragPoint.setLocation(q);
		repaint();
	}
}
