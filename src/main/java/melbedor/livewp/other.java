/*
 * A dynamic physics object: it loads an image asset into a power-of-two texture, places a sprite
 * (at random in the upper-left quarter when x or y is 0), and gives it a Box2D body in one physics
 * world. The body is a box, a circle or a triangulated polygon, chosen by the form of the Vertices
 * string. A PhysicsConnector then keeps the sprite following the body. To remove the object, call
 * detachPhysics and detachSprite.
 */
package melbedor.livewp;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.EarClippingTriangulator;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.ITriangulationAlgoritm;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class other {
	public Sprite sprite;
	public Body body;
	public Texture texture;
	public TextureRegion region;
	public PhysicsWorld pWorld;
	public int sizeX = 32;
	public int sizeY = 32;
	
	public other(String Asset, int Width, int Height, int x, int y, String Vertices, FixtureDef fixtureDef, float Ratio, PhysicsWorld pWorld, Context Cont) {
		// Rounds each side up to a power of two from 32 to 1024, e.g. Width 100 passes >32 and >64
		// and stops at 128; exactly 32 stays 32, and anything over 512 gives 1024.
		if (Width > 32) 		sizeX = 64; 
		if (Width > 64) 		sizeX = 128; 
		if (Width > 128) 		sizeX = 256; 
		if (Width > 256) 		sizeX = 512; 
		if (Width > 512) 		sizeX = 1024; 
		if (Height > 32) 		sizeY = 64; 
		if (Height > 64) 		sizeY = 128; 
		if (Height > 128) 		sizeY = 256; 
		if (Height > 256) 		sizeY = 512; 
		if (Height > 512) 		sizeY = 1024; 

		this.pWorld = pWorld;
		this.texture = new Texture(sizeX, sizeY,  TextureOptions.BILINEAR);
		// Cont must be the LiveWPActivity, since the next lines cast it for its engine and camera
		// size.
		region = TextureRegionFactory.createFromAsset(this.texture, Cont, Asset, 0, 0);
		((LiveWPActivity) Cont).mEngine.getTextureManager().loadTexture(this.texture);
	    
		// Random position in the upper left quarter when none is given
	    if (x == 0) x = (int)(((float)(Math.random())) * (((LiveWPActivity) Cont).CAMERA_WIDTH)/2);
	    // A given 0 counts as "no position", so an exact 0 coordinate can't be requested.
	    if (y == 0) y = (int)(((float)(Math.random())) * (((LiveWPActivity) Cont).CAMERA_HEIGHT)/2);
	    
	    
	    sprite = new Sprite(x,y, this.region);
	    sprite.setScale(Ratio);
	    
		// Half the scaled size: Box2D shapes are centred on the body, so polygon points are
		// shifted by this half-size.
		float TouchX = sprite.getWidthScaled() * 0.5f;
		float TouchY = sprite.getHeightScaled() * 0.5f;
		
		// Phisics
		if (Vertices.length() == 3) this.body = PhysicsFactory.createBoxBody(pWorld, sprite, BodyDef.BodyType.DynamicBody, fixtureDef);
		// "Vertices" of length 3 makes a box and length 5 makes a circle, both sized from the
		// scaled sprite.
		if (Vertices.length() == 5) this.body = PhysicsFactory.createCircleBody(pWorld, sprite, BodyDef.BodyType.DynamicBody, fixtureDef); 
		// Longer strings are "x,y#x,y#..." pixel points; each is shifted to the centre and divided
		// by 32, e.g. point 64,0 on a 64-px sprite gives (64-32)/32 = 1.0.
		if (Vertices.length() > 5) { 
			// Pontok szetszabdalasa
			String[] cList = Vertices.split("#");
		    int cLen = cList.length;
		    List<Vector2> Pontok = new ArrayList<Vector2>();
		    int i;
			for (i = 0; i < cLen; i++) {
		    	String[] kettopont = cList[i].split(",");
		    	int x2 = Integer.parseInt(kettopont[0]);
		    	int y2 = Integer.parseInt(kettopont[1]);
		    	
		    	// Array rogzitese a V2 tipususu valtozokba
		    	float xpoint = (x2 - TouchX) / 32.0f;
		    	float ypoint = (y2 - TouchY) / 32.0f;
		    	Pontok.add(new Vector2(xpoint, ypoint));
			}
			ITriangulationAlgoritm algoritm = new EarClippingTriangulator();
			// Ear clipping splits the outline into triangles, so concave outlines are allowed too.
			List<Vector2> Triangles = algoritm.computeTriangles(Pontok);
			this.body = PhysicsFactory.createTrianglulatedBody(pWorld, sprite, Triangles, BodyDef.BodyType.DynamicBody, fixtureDef);
		   
			

		}
        
		 // The two true flags make the connector copy both position and rotation from the body to
		 // the sprite.
		 pWorld.registerPhysicsConnector(new PhysicsConnector(sprite, body, true, true)); 
		 // The bodies were built at Ratio scale, but from here on the sprite is drawn at its own
		 // size.
		 sprite.setScale(1.00f);
		 
	}
	
	/**
	 * Finds the connector by sprite and unregisters it before destroying its body, so the sprite
	 * no longer tracks a body that is gone.
	 */
	public void detachPhysics() {
		final PhysicsConnector con = pWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.sprite); 
		pWorld.unregisterPhysicsConnector(con);
       	pWorld.destroyBody(con.getBody());
	}
	
	/**
	 * Only removes the sprite from its parent; the physics body stays until detachPhysics is
	 * called.
	 */
	public void detachSprite() {
		sprite.detachSelf();
	}

}
