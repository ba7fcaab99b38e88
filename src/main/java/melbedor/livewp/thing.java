/*
 * Builds one physics-driven sprite from an image file in the app's files directory. It loads the
 * image into a power-of-two texture and places a sprite, at a random spot when a coordinate is 0.
 * It then creates a dynamic Box2D body whose shape comes from the polygon string and registers a
 * PhysicsConnector so the body moves the sprite. detachPhysics and detachSprite undo the physics
 * half and the scene half separately. The Context passed in must be a LiveWPActivity, because the
 * constructor casts it to reach the engine's texture manager and the camera size.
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
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.FileTextureSource;

public class thing 
{

    /**
     * Kept so detachPhysics can later unregister and destroy the body in the same world it was
     * created in.
     */
    public PhysicsWorld pWorld;
    
    public BuildableTexture texture;
    public TextureRegion region;
    public Sprite sprite;
    public Body body;

    
    /**
     * Texture dimensions, recomputed by the constructor from the item size.
     */
    public int sizeX = 32;
    public int sizeY = 32;
    
public thing(String asset,int itemX,int itemY,int posX, int posY,String polygon,FixtureDef nFix,float Ratio,PhysicsWorld world,Context context) {
	sizeX = 32;
		sizeY = 32;
		
		// Texture size: smallest power of two (32..1024) that fits the item
		if(itemX > 32) sizeX = 64;
			// Each check compares the original itemX, so the last one that passes wins; for
			// example itemX 100 passes the 32 and 64 checks and ends at 128, and anything over 512
			// ends at 1024.
			if(itemX > 64) sizeX = 128;
				if(itemX > 128) sizeX = 256;
					if(itemX > 256) sizeX = 512;
					if(itemX > 512) sizeX = 1024;
			if(itemY > 32) sizeY = 64;
			if(itemY > 64) sizeY = 128;
				if(itemY > 128) sizeY = 256;
					if(itemY > 256) sizeY = 512;
					if(itemY > 512) sizeY = 1024;
		
	
		pWorld = world;
	    texture = new BuildableTexture(sizeX, sizeY,TextureOptions.BILINEAR);
	    // The asset name is a path relative to getFilesDir(), where the pack unzip methods write
	    // their files.
	    FileTextureSource textfile = new FileTextureSource(new File(context.getFilesDir() + "/"+ asset));
	    this.region = TextureRegionFactory.createFromSource(this.texture, textfile);
	    
	    ((LiveWPActivity) context).mEngine.getTextureManager().loadTexture(this.texture);
	    try {
			this.texture.build(new BlackPawnTextureBuilder(1));
		} catch (ITextureBuilder.TextureSourcePackingException e) {
			// A packing failure is only printed, and the constructor goes on with the sprite and
			// body.
			e.printStackTrace();
		}
	    // A zero position means a random one in the upper-left quarter of the camera
	    if(posX == 0) posX = (int)(((float)Math.random() * ((LiveWPActivity) context).CAMERA_WIDTH/2));
		// With CAMERA_HEIGHT 800, posY falls in 0..399, so an explicit 0 can't be kept as a
		// coordinate.
		if(posY == 0) posY = (int)(((float)Math.random() * ((LiveWPActivity) context).CAMERA_HEIGHT/2));
		
		sprite = new Sprite(posX, posY, this.region);
		sprite.setScale(Ratio);
		float bW = sprite.getWidthScaled()*0.5f;
		float bH = sprite.getHeightScaled()*0.5f;
		// Body shape: 3 characters = box, 5 characters = circle, longer = "x,y#x,y#..." polygon
		if(polygon.length() == 3){
		
			body = PhysicsFactory.createBoxBody(world, sprite, BodyDef.BodyType.DynamicBody, nFix);
		}
		
		if(polygon.length() == 5 ) {
			body = PhysicsFactory.createCircleBody(world, sprite, BodyDef.BodyType.DynamicBody, nFix);
		}
		
		if(polygon.length() > 5) {
			
			    		// Example "0,0#64,0#32,64" on a 64x64 sprite at scale 1 (bW = bH = 32)
			    		// gives the vertices (-1,-1), (1,-1) and (0,1); each point must be two
			    		// integers separated by a comma.
			    		String polygons[] = polygon.split("#");
			    		int len = polygons.length;
			    		
			    		
			    		List<Vector2> vertices2 = new ArrayList<Vector2>();
			    		
			    		for (int i = 0; i < len; i++) {
			    			String XY[] = polygons[i].split(",");
			    			int x = Integer.parseInt(XY[0]);
			    			int y = Integer.parseInt(XY[1]);
			    			
			    			// Points relative to the sprite center, in physics units
			    			float xpoint = (x-bW) / 32;
			    			float ypoint = (y-bH) / 32;
			    			
			    			vertices2.add(new Vector2(xpoint,ypoint));
			    			
						}
			    		
			    		
			    		// The triangulator returns a flat list in which every three consecutive
			    		// vertices form one triangle, the form createTrianglulatedBody takes.
			    		final List<Vector2> triangles = new EarClippingTriangulator().computeTriangles(vertices2);
			    		

			    		
			    		body = PhysicsFactory.createTrianglulatedBody(world, sprite, triangles, BodyDef.BodyType.DynamicBody, nFix);
		}
		
		// The two true flags make the connector copy both the body's position and its rotation
		// onto the sprite on each physics update.
		world.registerPhysicsConnector(new PhysicsConnector(sprite, body, true, true));
		sprite.setScale(1f);
}

public void detachPhysics()
{
	// The connector is looked up by the sprite, so this works only after the constructor has
	// registered it; the sprite stays in the scene until detachSprite.
	PhysicsConnector conn =  pWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.sprite);
	pWorld.unregisterPhysicsConnector(conn);
	pWorld.destroyBody(conn.getBody());
}

public void detachSprite()
{
	this.sprite.detachSelf();
}

}
