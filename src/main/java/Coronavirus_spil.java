/*
 * Runs a Processing game in which a needle steered with the arrow keys fires vaccines with the
 * space bar at coronavirus images drifting in from outside the window. Each frame, draw picks a
 * screen from state: 0 moves, draws and collides everything and counts score, and 1 shows game
 * over. A virus touching the needle sets state to 1, and 'r' then calls coronavirusRestart to
 * reset lists, needle and score.
 */
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;

public class Coronavirus_spil extends PApplet 
{
	ArrayList<Coronavirus> coronavirusList ;
	ArrayList<Vaccine> vaccineList ;
	Needle needle;
	
	/**
	 * 0 means playing and 1 means game over.
	 */
	int state = 0;
	int score = 0;
	
	public void setup() 
	{
		// The lists must exist before coronavirusRestart runs, because it clears them first.
		coronavirusList = new ArrayList<Coronavirus>();
		vaccineList = new ArrayList<Vaccine>();
		coronavirusRestart();
		
		needle = new Needle(width, height);
	}

	public void draw() 
	{
		if(state == 0){
			game();
		}else if(state == 1){
			gameOver();
		}
	}	
	
	public void game(){ 
		// Adds one virus per frame while fewer than 10 remain.
		if(coronavirusList.size() < 10)
			coronavirusList.add(new Coronavirus(width, height));
		background(0);
	
		needle.movement();
		needle.display();
		
		text(score, 100, 100);
		// Walking from the end means remove(j) only shifts elements that have already been
		// visited.
		for(int j = coronavirusList.size() - 1 ; j >= 0; j --)
		{ 
			Coronavirus testCoronavirus = coronavirusList.get(j);
			testCoronavirus.movement();
			testCoronavirus.display();
			
			if(needle.collideCoronavirus(testCoronavirus))
			{
				print("got hit");
				coronavirusList.remove(j);
				// The loop still finishes this frame, and draw shows the game-over screen from the
				// next call.
				state = 1;
			}
			else if(testCoronavirus.isOutOfWindow())
				coronavirusList.remove(j);
		}
		
		for(int i = vaccineList.size() - 1 ; i >= 0; i --)
		{
			Vaccine vaccine = vaccineList.get(i);
			vaccine.movement();
			vaccine.display();
	
			// Each vaccine is tested against every remaining virus, so one shot can remove several
			// overlapping viruses and score once for each.
			for(int j = coronavirusList.size() - 1 ; j >= 0; j --)
			{
				Coronavirus testCoronavirus = coronavirusList.get(j);

				if(vaccine.collideCoronavirus(testCoronavirus))
				{
					coronavirusList.remove(j);
					score++;
				}
			}
		}
	}
	
	public void gameOver(){
		background(255, 0, 0);
		textSize(30);
		text("GAME OVER BRUH!",30, 50 );
		text("Press 'r' to restart",30, 80 );
		text(score, 100, 100);
	}
	
	public void coronavirusRestart(){
		coronavirusList.clear();
		vaccineList.clear();
		
		for(int i = 0; i < 10; i ++)
			coronavirusList.add(new Coronavirus(width, height)); 
		
		needle = new Needle(width, height);
		score = 0;
	}
	
	public void settings(){
		size(1000,682);
	}
	
	class Coronavirus
	{ 
		float posX, posY, size, velX, velY;
		PImage img;
		boolean hasBeenInside;
		
		Coronavirus(int _width, int _height)
		{
			size = random(20, 100);
			img = loadImage("coronavirus.png");
			img.resize(floor(size), floor(size));
			
			hasBeenInside = false;
			
			// randomPct lands in [25, 50); for example, random(25) returning 10 gives 35, which
			// takes the top-edge branch below.
			float randomPct = 25 + random(25);
			
			
			if(randomPct < 25) // left
			{ 
				posX = -size;
				posY = random(_height/2) + _height/4;
				velX = random(10);
				velY = random(-4, 4);
			}
			else if(randomPct < 50) // top
			{ 
				posX = random(_width/2) + _width/4;
				posY = -size;
				velX = random(-4, 4);
				velY = random(10); 
			}
			else if(randomPct < 75) // right
			{ 
				posX = _width + size;
				posY = random(_height/2) + _height/4;
				velX = random(-10);
				velY = random(-4, 4);
			}	
			else // bottom
			{
				posX = random(_width/2) + _width/4;
				posY = _height + size;
				velX = random(-4, 4);
				velY = random(-10); 
			}
		}
		 
		// Only counts as out once the virus has been inside the window at least once
		public boolean isOutOfWindow(){
			// Only the centre point is tested, and the first frame with the centre inside the
			// window sets hasBeenInside.
			if(posX < 0 || posX > width || posY < 0 || posY > height){
				if(hasBeenInside)
					return true;
				else
					return false;
			}
			else
				hasBeenInside = true;
				return false;
			
		} 
			
		public void movement(){
			posX += velX;
			posY += velY;
		} 

		public void display(){
			// Offsetting by half the size centres the image on posX, posY, the point that the
			// distance checks use.
			image(img, (posX - size/2), (posY - size/2));
		}
	}
	
	class Needle{
		float posX, posY, velX, velY;
		PImage img;
		float size = 70;
		
		Needle(int _width, int _height){
			posX = _width/2;
			posY = _height/2;
			velX = 0;
			velY = 0;
			
			img = loadImage("Needle1.png");
			img.resize(70, 70);
		}
		
		public void display(){ 
			image(img, (posX - size/2), (posY - size/2));
		}
	 
		public void movement(){
			posX += velX;
			posY += velY;
			// Speed decays by 1 percent per frame; for example, 5 becomes 4.95 and then 4.9005.
			velX *= 0.99f;
			velY *= 0.99f;
			 
			// Snapping tiny speeds to zero ends the slow drift.
			if(velX < 0.001f && velX > -0.001f) 
				velX = 0;
			if(velY < 0.001f && velY > -0.001f)
				velY = 0;
			
		} 
		
		public boolean collideCoronavirus(Coronavirus testCoronavirus){
			// A hit is when the centres are closer than the virus radius plus 11; for a 60-pixel
			// virus, that means closer than 41.
			if(dist(posX, posY, testCoronavirus.posX, testCoronavirus.posY) 
					< 
					(testCoronavirus.size/2 + 11))
				return true;
			else
				return false;
		}
		
		/**
		 * Only arrow keys change speed, setting 5 pixels per frame on one axis and leaving the
		 * other axis as it is.
		 */
		public void keyPress(){
			if(key == CODED){
				if(keyCode == UP){
					velY = -5;
				}else if(keyCode == DOWN){
					velY = 5;
				}else if(keyCode == LEFT){
					velX = -5;
				}else if(keyCode == RIGHT){
					velX = 5;
				}
			}
		}
			
			public void keyReleased(){
				if(key == CODED){
					if(keyCode == UP){
						// Releasing an arrow zeroes only its own axis.
						velY = 0;
					}else if(keyCode == DOWN){
						velY = 0;
					}else if(keyCode == LEFT){
						velX = 0;
					}else if(keyCode == RIGHT){
						velX = 0;
					}
				}
			}

		}
		
	class Vaccine{ 
		float posX, posY, velX, velY;
		
		Vaccine(float _posX, float _posY){
			// The vaccine flies straight up at 3 pixels per frame, and velX stays 0.
			velY = -3;
			posX = _posX;
			posY = _posY;
		}
		
		public void movement(){
			posX += velX;
			posY += velY;
		}
		
		public void display(){
			rect(posX, posY, 5, 10);
		}
		
		public boolean collideCoronavirus(Coronavirus testCoronavirus){
			if(dist(posX, posY, testCoronavirus.posX, testCoronavirus.posY) 
					< 
					(testCoronavirus.size/2 + 3))
				return true;
			else
				return false;
		}
	}
	
	public void keyPressed(){
			
		needle.keyPress();
		
		if(key == ' '){
			// The vaccine starts at the needle's current centre.
			vaccineList.add(new Vaccine(needle.posX, needle.posY));	
			println(vaccineList.size());
		}
		
//		restart
		if(state == 1 && key == 'r'){
			state = 0;
			coronavirusRestart();
		}
	}
	
	public void keyReleased(){
		needle.keyReleased();
	}
	
	public static void main(String[] passedArgs) 
	{
		// PApplet.main launches the sketch by its class name, with any passed arguments added
		// after it.
		String[] appletArgs = new String[] { "Coronavirus_spil" };
		if (passedArgs != null) 
			PApplet.main(concat(appletArgs, passedArgs));
		else 
			PApplet.main(appletArgs);
	} 
}
