/*
 * JUnit tests that drive the game sketch frame by frame and check its rules through its public
 * fields: the starting layout, virus movement and top-up, vaccine hits and scoring, needle motion,
 * collision and restart. Most tests first clear the virus list so that only the viruses they place
 * are on screen. virus() builds viruses with fixed positions and speeds, and key() feeds synthetic
 * key presses into the sketch.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;
import processing.event.KeyEvent;

// Starts the real sketch (under a display such as xvfb-run) with its loop stopped, so that it runs
// setup() and one draw() alone; each test then steps the frames with draw() and posts key events.
public class Coronavirus_spilTest {
	Coronavirus_spil sketch;

	@Before
	public void start() throws InterruptedException {
		sketch = new Coronavirus_spil();
		sketch.noLoop();
		PApplet.runSketch(new String[] { "Coronavirus_spil" }, sketch);
		// Poll until the startup frames have run, so that no test reads fields the sketch thread
		// is still setting up.
		while (sketch.frameCount < 2)
			Thread.sleep(10);
	}

	Coronavirus_spil.Coronavirus virus(float posX, float posY, float velX, float velY) {
		// Coronavirus is an inner class, so it needs the sketch as its outer instance; a fixed
		// size of 20 keeps the distances in the tests exact.
		Coronavirus_spil.Coronavirus virus = sketch.new Coronavirus(sketch.width, sketch.height);
		virus.posX = posX;
		virus.posY = posY;
		virus.velX = velX;
		virus.velY = velY;
		virus.size = 20;
		return virus;
	}

	void key(int action, int key, int keyCode) {
		sketch.postEvent(new KeyEvent(null, 0, action, 0, (char) key, keyCode));
	}

	@Test
	public void startsPlayingWithTenVirusesAndTheNeedleInTheCentre() {
		assertEquals(1000, sketch.width);
		assertEquals(682, sketch.height);
		assertEquals(10, sketch.coronavirusList.size());
		assertEquals(500, sketch.needle.posX, 0);
		assertEquals(341, sketch.needle.posY, 0);
		assertEquals(0, sketch.score);
		assertEquals(0, sketch.state);
	}

	@Test
	public void virusesMoveLeaveOnlyAfterBeingInsideAndAreToppedUpByOne() {
		sketch.coronavirusList.clear();
		Coronavirus_spil.Coronavirus leaving = virus(500, 15, 0, -10);
		Coronavirus_spil.Coronavirus arriving = virus(500, -50, 0, -1);
		sketch.coronavirusList.add(leaving);
		sketch.coronavirusList.add(arriving);

		// The leaving virus moves from 15 to 5 by its velocity of -10, and the list grows from 2
		// to 3 as one virus is added.
		sketch.draw();
		assertEquals(5, leaving.posY, 0);
		assertEquals(3, sketch.coronavirusList.size());

		// Now at -5, the leaving virus is removed, but the arriving one stays at -52 because it
		// has never been inside; one removed plus one added keeps the size at 3.
		sketch.draw();
		assertFalse(sketch.coronavirusList.contains(leaving));
		assertTrue(sketch.coronavirusList.contains(arriving));
		assertEquals(-52, arriving.posY, 0);
		assertEquals(3, sketch.coronavirusList.size());
	}

	@Test
	public void aVaccineShotUpwardsRemovesTheVirusItMeetsAndScores() {
		sketch.coronavirusList.clear();
		Coronavirus_spil.Coronavirus target = virus(500, 315, 0, 0);
		sketch.coronavirusList.add(target);
		key(KeyEvent.PRESS, ' ', ' ');
		assertEquals(1, sketch.vaccineList.size());
		assertEquals(500, sketch.vaccineList.get(0).posX, 0);
		assertEquals(341, sketch.vaccineList.get(0).posY, 0);

		// The vaccine rises 3 per frame (341 to 329 in four frames), which is still 14 below a
		// target of size 20; the fifth frame hits it.
		for (int frame = 1; frame <= 4; frame++)
			sketch.draw();
		assertEquals(329, sketch.vaccineList.get(0).posY, 0);
		assertEquals(0, sketch.score);

		sketch.draw();
		assertFalse(sketch.coronavirusList.contains(target));
		assertEquals(1, sketch.score);
	}

	@Test
	public void anArrowSetsTheNeedleMovingWithDecayAndTinySpeedsSnapToZero() {
		sketch.coronavirusList.clear();
		key(KeyEvent.PRESS, PApplet.CODED, PApplet.LEFT);
		key(KeyEvent.PRESS, PApplet.CODED, PApplet.DOWN);
		// The needle moves 5 per arrow, then its speed decays by a factor of 0.99 to -4.95.
		sketch.draw();
		assertEquals(495, sketch.needle.posX, 0);
		assertEquals(346, sketch.needle.posY, 0);
		assertEquals(-4.95f, sketch.needle.velX, 0.0001f);

		sketch.needle.velX = 0.001f;
		sketch.draw();
		assertEquals(0, sketch.needle.velX, 0);
	}

	@Test
	public void releasingAnArrowStopsTheNeedle() {
		sketch.coronavirusList.clear();
		key(KeyEvent.PRESS, PApplet.CODED, PApplet.RIGHT);
		key(KeyEvent.RELEASE, PApplet.CODED, PApplet.RIGHT);
		// The release clears the speed before any frame runs, so the needle never moves.
		sketch.draw();
		assertEquals(500, sketch.needle.posX, 0);
	}

	@Test
	public void aVirusTouchingTheNeedleEndsTheGame() {
		sketch.coronavirusList.add(virus(500, 341, 0, 0));
		sketch.draw();
		assertEquals(1, sketch.state);
	}

	@Test
	public void rStartsANewRoundOnlyOnTheGameOverScreen() {
		sketch.score = 3;
		sketch.coronavirusList.clear();
		// In state 0, 'r' is ignored.
		key(KeyEvent.PRESS, 'r', 'R');
		assertEquals(3, sketch.score);
		assertTrue(sketch.coronavirusList.isEmpty());

		sketch.state = 1;
		sketch.needle.posX = 100;
		key(KeyEvent.PRESS, 'r', 'R');
		assertEquals(0, sketch.state);
		assertEquals(0, sketch.score);
		assertEquals(10, sketch.coronavirusList.size());
		assertEquals(500, sketch.needle.posX, 0);
		assertEquals(341, sketch.needle.posY, 0);
	}
}
