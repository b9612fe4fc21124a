/*
 * Static helpers that read metrics from the default display. Two of them scale an integer size by
 * a factor picked from the screen's density bucket, one table for text and a larger one for
 * images. Any density outside the listed buckets returns a fixed 15 whatever the input. The other
 * four return the display's width or height in pixels, taking either an Activity or any Context.
 */
package com.galnevel;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenDensity {
	
		
	
	    /**
	     * For input 10, an xhdpi (320 dpi) screen gives 30, a 400 dpi screen gives 32.5, and an
	     * unlisted density such as 560 dpi gives 15.
	     */
	    public static float getDensityText(int input,Activity con)
	    {
	    	float sp=0;
	    	DisplayMetrics me=new DisplayMetrics();
	    	
			con.getWindowManager().getDefaultDisplay().getMetrics(me);
			
					switch(me.densityDpi)
					    {
					        	// Halfway between the factors for the neighbouring buckets.
					        	case DisplayMetrics.DENSITY_400:
					        	sp=((float) (input*3.25));
					        	break;
					        	
					        	case DisplayMetrics.DENSITY_XHIGH:
						    	sp=((input*3));
						    	break;	
						    
					        	case DisplayMetrics.DENSITY_XXHIGH:
						    	sp=((float) (input*3.5));
						    	break;	
						    
					        	case DisplayMetrics.DENSITY_TV:
						    	sp=((input*6));
						    	break;
						    	
					        	case DisplayMetrics.DENSITY_XXXHIGH:
						    	sp=((input*4));
						    	break;
						    	
					        	case DisplayMetrics.DENSITY_HIGH:
						    	sp=((float) (input*2.5));
						    	break;
						    	
					        	case DisplayMetrics.DENSITY_MEDIUM:
						    	sp=((input)*2);
						    	break;
						    	
					        	case DisplayMetrics.DENSITY_LOW:
						    	sp=((float) (input*1.5));
						    	break;	
					    	
						    // The fallback is the constant 15, not a multiple of input, so callers
						    // get the same size for every input on unlisted densities.
						    default:
						    	sp=15;
						    	break;
					    }
					
		
					return sp;	
					
	    }
	    
	    /**
	     * Uses larger factors than getDensityText; for input 10, an hdpi screen gives 40 and a 400
	     * dpi screen gives 47.5, between the xhdpi 45 and xxhdpi 50.
	     */
	    public static float getDensityImage(int input,Activity con)
	    {
	    	DisplayMetrics me=new DisplayMetrics();
	    	float sp=0;
			con.getWindowManager().getDefaultDisplay().getMetrics(me);
			
					switch(me.densityDpi)
					    {
					    
					        	case DisplayMetrics.DENSITY_400:
					        	sp=((float) (input*4.75));
					        	break;
					        	
					        	case DisplayMetrics.DENSITY_XHIGH:
						    	sp=((float) (input*4.5));
						    	break;	
						    
					        	case DisplayMetrics.DENSITY_XXHIGH:
						    	sp=((input*5));
						    	break;	
						    
					        	case DisplayMetrics.DENSITY_TV:
						    	sp=((input*6));
						    	break;
						    	
					        	case DisplayMetrics.DENSITY_XXXHIGH:
						    	sp=((float) (input*5.5));
						    	break;
						    	
					        	case DisplayMetrics.DENSITY_HIGH:
						    	sp=((input*4));
						    	break;
						    	
					        	case DisplayMetrics.DENSITY_MEDIUM:
						    	sp=((input)*3);
						    	break;
						    	
					        	case DisplayMetrics.DENSITY_LOW:
						    	sp=((input*2));
						    	break;	
					    	
						    // As with text, unlisted densities get a flat 15 regardless of input.
						    default:
						    	sp=15;
						    	break;
					    }
					
			
			return sp;
	    }
	    
	     
			
				/**
				 * Returns the default display's width in pixels from the deprecated
				 * Display.getWidth; the annotation only silences the deprecation warning.
				 */
				@SuppressWarnings("deprecation")
				public static int getWidth(Activity activity)
				{
					Display mDisplay = activity.getWindowManager().getDefaultDisplay();	
					return mDisplay.getWidth();
				}
				
				@SuppressWarnings("deprecation")
				public static int getHeight(Activity activity)
				{
					Display mDisplay = activity.getWindowManager().getDefaultDisplay();	
					return mDisplay.getHeight();
				}
			
				/**
				 * Gives the same pixel width as getWidth but reaches the display through the
				 * WindowManager system service, so any Context will do; the returned value comes
				 * from display.getWidth, not from the filled metrics.
				 */
				public static int Width(Context context) {
		            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		            Display display = wm.getDefaultDisplay();
		            DisplayMetrics metrics = new DisplayMetrics();
		            display.getMetrics(metrics);

		            return display.getWidth();
		        }

		    
		        /**
		         * Height counterpart of Width, likewise taking the result from display.getHeight.
		         */
		        public static int Height(Context context) {
		            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		            Display display = wm.getDefaultDisplay();
		            DisplayMetrics metrics = new DisplayMetrics();
		            display.getMetrics(metrics);

		            return display.getHeight();
		        }
		        
			
			
}
