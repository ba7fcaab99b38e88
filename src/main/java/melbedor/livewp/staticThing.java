/*
 * A kinematic object that shares one sprite with two physics worlds. Its image comes from a file
 * in the app's files directory, packed into a power-of-two BuildableTexture. The sprite starts
 * just above the screen, and the chosen or random spot is kept in targetX/targetY. A matching
 * kinematic body is made in each world, both from the same shape and fixture, and one connector
 * per world drives the same sprite. detachPhysics removes both bodies; detachSprite removes the
 * sprite.
 */
package melbedor.livewp;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.EarClippingTriangulator;
import org.anddev.andengine.extension.physics.box2d.util.triangulation.ITriangulationAlgoritm;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.FileTextureSource;

public class staticThing {
	public Sprite sprite;
	public Body body;
	public Body body2;
	public BuildableTexture texture;
	public TextureRegion region;
	/**
	 * pWorld and pWorld2 hold the two worlds the bodies live in; detachPhysics works on both.
	 */
	public PhysicsWorld pWorld, pWorld2;
	public int sizeX = 32;
	public int sizeY = 32;
	private int targetX;
	private int targetY;
	
	public staticThing(String Asset, int Width, int Height, int x, int y, String Vertices, FixtureDef fixtureDef, float Ratio, PhysicsWorld pWorldA, PhysicsWorld pWorldB, Context Cont) {
		// Same power-of-two rounding as in other: e.g. Height 300 gives 512, and values over 512
		// give 1024.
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

		this.pWorld = pWorldA;
		this.pWorld2 = pWorldB;
		this.texture = new BuildableTexture(sizeX, sizeY,  TextureOptions.BILINEAR);
		
		// Reads from the app's internal files directory, not from the APK assets.
		FileTextureSource textfile = new FileTextureSource(new File(Cont.getFilesDir() + "/" + Asset));
		
		region = TextureRegionFactory.createFromSource(this.texture, textfile);
		((LiveWPActivity) Cont).mEngine.getTextureManager().loadTexture(this.texture);
		try {
			// A BuildableTexture places its regions only when built, with 1 as the packer's
			// spacing; a packing failure is only printed and construction goes on.
			this.texture.build(new BlackPawnTextureBuilder(1));
		} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
		}
		
		// Random target position in the upper left quarter when none is given
	    if (x == 0) x = (int)(((float)(Math.random())) * (((LiveWPActivity) Cont).CAMERA_WIDTH)/2);
	    // An argument of 0 means "choose at random" within half the camera's width or height.
	    if (y == 0) y = (int)(((float)(Math.random())) * (((LiveWPActivity) Cont).CAMERA_HEIGHT)/2);
	    
	    // Kept as the spot the object should reach, since the sprite itself starts off-screen.
	    targetX = x;
	    targetY = y;

	    // The sprite starts just above the visible area
	    sprite = new Sprite(x, (sizeY * -1), this.region);
	    

	    // Scaled only while the bodies are built, so their shapes match Ratio; the scale is reset
	    // to 1 below.
	    sprite.setScale(Ratio);
	    
		float TouchX = sprite.getWidthScaled() * 0.5f;
		float TouchY = sprite.getHeightScaled() * 0.5f; 
		
		// Phisics
		if (Vertices.length() == 3) this.body = PhysicsFactory.createBoxBody(pWorldA, sprite, BodyDef.BodyType.KinematicBody, fixtureDef);
		// Each world gets its own body from the same sprite and fixture, so both worlds see the
		// same shape.
		if (Vertices.length() == 3) this.body2 = PhysicsFactory.createBoxBody(pWorldB, sprite, BodyDef.BodyType.KinematicBody, fixtureDef);
		if (Vertices.length() == 5) this.body = PhysicsFactory.createCircleBody(pWorldA, sprite, BodyDef.BodyType.KinematicBody, fixtureDef); 
		if (Vertices.length() == 5) this.body2 = PhysicsFactory.createCircleBody(pWorldB, sprite, BodyDef.BodyType.KinematicBody, fixtureDef);
		// Polygon form "x,y#x,y#...": points are moved to the sprite's centre and divided by 32,
		// e.g. 0,0 on a 64x64 sprite becomes (-1,-1).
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
			List<Vector2> Triangles = algoritm.computeTriangles(Pontok);
			this.body = PhysicsFactory.createTrianglulatedBody(pWorldA, sprite, Triangles, BodyDef.BodyType.KinematicBody, fixtureDef);
		    // One triangle list serves both bodies, so both worlds collide with the same outline.
		    this.body2 = PhysicsFactory.createTrianglulatedBody(pWorldB, sprite, Triangles, BodyDef.BodyType.KinematicBody, fixtureDef);
		}
        
		 // Both connectors write position and rotation to the same sprite, so the bodies in the
		 // two worlds must be moved together.
		 pWorldA.registerPhysicsConnector(new PhysicsConnector(sprite, body, true, true)); 
		 pWorldB.registerPhysicsConnector(new PhysicsConnector(sprite, body2, true, true));
		 sprite.setScale(1.00f);
		 
		 // Tilt both bodies slightly
		 body.setTransform(body.getPosition(), 0.1f);
		 // Both bodies keep their position and are turned to 0.1 radians, since Box2D angles are
		 // in radians.
		 body2.setTransform(body2.getPosition(), 0.1f);
		
	}
	
	/**
	 * Clears both worlds in turn, finding each connector by the shared sprite before destroying
	 * its body.
	 */
	public void detachPhysics() {
		final PhysicsConnector con = pWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.sprite); 
		pWorld.unregisterPhysicsConnector(con);
       	pWorld.destroyBody(con.getBody());
		final PhysicsConnector con2 = pWorld2.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.sprite);
		pWorld2.unregisterPhysicsConnector(con2);
		pWorld2.destroyBody(con2.getBody());
	}
	
	/**
	 * Removes only the sprite; call detachPhysics as well, or both bodies stay in their worlds.
	 */
	public void detachSprite() {
		sprite.detachSelf();
	}

}
