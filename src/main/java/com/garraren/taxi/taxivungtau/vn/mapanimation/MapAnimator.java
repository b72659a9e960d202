/*
 * Draws a route on a GoogleMap as two stacked polylines and animates it through one shared
 * instance. animateRoute first lays the foreground line along the route and copies that shape to
 * the background line. It then shrinks the foreground from its start over 2.5 seconds and repaints
 * it in the floor color. A second animator set resets the color and repeats the shrink, restarting
 * itself on every end. The sets and lines live in fields, so each animateRoute or destroy call
 * first tears down the previous run.
 */
package com.garraren.taxi.taxivungtau.vn.mapanimation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * One lazily created instance holds all animation state, so a second animateRoute call, on any
 * map, replaces the first run's lines and animators.
 */
public class MapAnimator{
    private  static  MapAnimator mapAnimator;
    /**
     * Width given to both polylines when animateRoute creates them; changing it does not restyle
     * lines already drawn.
     */
    private int depth = 5; // width
    private  PolylineOptions optionsForeground;
    private Polyline foregroundPolyline, backgroundPolyline;

    private AnimatorSet firstRunAnimSet;
    private AnimatorSet secondLoopRunAnimSet;
    /**
     * Route length passed to animateRoute; 100000 or more switches setRouteCreaseForward to
     * point-by-point growth, and destroy resets it to 0 so later setter calls add nothing.
     */
    private double distance;

    private final int FLOOR_COLOR = Color.parseColor("#000000") ;
     private final int ROUTE_COLOR = Color.parseColor("#A6EEEEEE");

    private MapAnimator () {

    }

    public static MapAnimator getInstance(){
        if (mapAnimator == null) {
            mapAnimator = new MapAnimator();
        }
        return mapAnimator;
    }

    /**
     * Stops both sets and removes both lines; the fields keep their objects, which a later
     * animateRoute ends and replaces as usual.
     */
    public void destroy(){

        distance = 0;
        // The listeners go first, so ending a set starts no loop again.
        if (firstRunAnimSet!= null){
            firstRunAnimSet.removeAllListeners();
            firstRunAnimSet.end();
            firstRunAnimSet.cancel();
        }
        if (secondLoopRunAnimSet!= null) {
            secondLoopRunAnimSet.removeAllListeners();
            secondLoopRunAnimSet.end();
            secondLoopRunAnimSet.cancel();
        }

        if (foregroundPolyline!= null) { foregroundPolyline.remove();  }
        if (backgroundPolyline!= null) { backgroundPolyline.remove();  }

    }

    public void setDepthLine(int new_depth){
        depth = new_depth;
    }
    /**
     * myPolyLineCordinates must hold at least one point, since its first point seeds both lines,
     * and the call belongs on the main thread because the animator callbacks edit map polylines.
     */
    public void animateRoute(final GoogleMap googleMap, List<LatLng> myPolyLineCordinates, double distance) {
        this.distance = distance;
        // Old sets lose their listeners before end(), so their end callbacks cannot start the
        // previous run's loop; fresh sets are built because new children and listeners are added
        // below.
        if (firstRunAnimSet == null){
            firstRunAnimSet = new AnimatorSet();
        } else {
            firstRunAnimSet.removeAllListeners();
            firstRunAnimSet.end();
            firstRunAnimSet.cancel();
            firstRunAnimSet = new AnimatorSet();
        }
        if (secondLoopRunAnimSet == null){
            secondLoopRunAnimSet = new AnimatorSet();
        } else {
            secondLoopRunAnimSet.removeAllListeners();
            secondLoopRunAnimSet.end();
            secondLoopRunAnimSet.cancel();
            secondLoopRunAnimSet = new AnimatorSet();
        }

        if (foregroundPolyline!= null) { foregroundPolyline.remove();  }
        if (backgroundPolyline!= null) { backgroundPolyline.remove();  }

        // Both lines start with only the first route point; the background gets the full shape
        // only when the route animator ends.
        PolylineOptions optionsBackground = new PolylineOptions().add(myPolyLineCordinates.get(0)).color(FLOOR_COLOR).width(depth);
        backgroundPolyline = googleMap.addPolyline(optionsBackground);
        optionsForeground = new PolylineOptions().add(myPolyLineCordinates.get(0)).color(ROUTE_COLOR).width(depth);
        foregroundPolyline = googleMap.addPolyline(optionsForeground);

        // Shrink step, played in both sets: a 0–100 percentage whose update listener rebuilds the
        // foreground from the background's points.
        final ValueAnimator percentageCompletion = ValueAnimator.ofInt(0, 100);
        percentageCompletion.setDuration(2500);
        percentageCompletion.setInterpolator(new DecelerateInterpolator());
        percentageCompletion.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // drop the leading share of the route so the foreground line shrinks from its start
                List<LatLng> foregroundPoints = backgroundPolyline.getPoints();
                int percentageValue = (int) animator.getAnimatedValue();
                int pointcount = foregroundPoints.size();
                // Example: with 50 background points at value 40, (int)(50 * 0.4) = 20 leading
                // points are dropped and the foreground shows the last 30; at 100 it shows none.
                int countTobeRemoved = (int) (pointcount * ((float) percentageValue / (float) 100));
                List<LatLng> subListTobeRemoved = foregroundPoints.subList(0, countTobeRemoved);
                subListTobeRemoved.clear();
                foregroundPolyline.setPoints(foregroundPoints);
            }
        });

        percentageCompletion.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.e("startAnimPolyline", "=======percentageCompletion - Start - =======");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("startAnimPolyline", "=======percentageCompletion - End - =======");
                // Once fully shrunk, the foreground is laid over the whole background in the floor
                // color, the resting look between loops.
                foregroundPolyline.setColor(FLOOR_COLOR);
                foregroundPolyline.setPoints(backgroundPolyline.getPoints());
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // Zero-length step run before each looped shrink; it sets the foreground back to
        // ROUTE_COLOR so the shrinking part stands out again.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), FLOOR_COLOR, ROUTE_COLOR);
        colorAnimation.setInterpolator(new AccelerateInterpolator());
        colorAnimation.setDuration(0);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                foregroundPolyline.setColor((int) animator.getAnimatedValue());
            }
        });

        // Below the threshold the whole route is shown at once, and setRouteCreaseForward ignores
        // the animated points.
        if (distance < 100000 ) {
            foregroundPolyline.setPoints(myPolyLineCordinates);
        }
        // drives setRouteCreaseForward(LatLng) through the "routeCreaseForward" property
        ObjectAnimator foregroundRouteAnimator = ObjectAnimator.ofObject(MapAnimator.this,"routeCreaseForward", new RouteEvaluator(),myPolyLineCordinates.toArray());
        foregroundRouteAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        foregroundRouteAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

                Log.e("startAnimPolyline", "=======foregroundRouteAnimator - ObjectAnimator - Start =======");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Copies the finished foreground shape into the background, which the shrink step
                // then reads as its source.
                backgroundPolyline.setPoints(foregroundPolyline.getPoints());
                Log.e("startAnimPolyline", "=======foregroundRouteAnimator - ObjectAnimator - End - =======");

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.e("startAnimPolyline", "=======foregroundRouteAnimator - ObjectAnimator - Cancel - =======");

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("startAnimPolyline", "=======foregroundRouteAnimator - ObjectAnimator - Repeat - =======");
            }
        });
        // started by firstRunAnimSet, which plays it first
        firstRunAnimSet.playSequentially(foregroundRouteAnimator, percentageCompletion);
        firstRunAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.e("startAnimPolyline", "=======firstRunAnimSet - Start - =======");
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                Log.e("startAnimPolyline", "=======firstRunAnimSet - End - =======");
                // Hands over to the looping set only after the first full pass.
                secondLoopRunAnimSet.start();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // This listener restarts the same set on each end, so the shrink repeats until destroy or
        // the next animateRoute removes the listeners.
        secondLoopRunAnimSet.playSequentially(colorAnimation, percentageCompletion);
        secondLoopRunAnimSet.setStartDelay(0);
        secondLoopRunAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.e("startAnimPolyline", "=======secondLoopRunAnimSet - Start - =======");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("startAnimPolyline", "=======secondLoopRunAnimSet - End - =======");
                secondLoopRunAnimSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        firstRunAnimSet.start();

    }

    /**
     * Straight-line interpolation between consecutive route points for the route animator, logging
     * each fraction t; at t = 0.25 between latitudes 10 and 14 it gives 11.
     */
    public class RouteEvaluator implements TypeEvaluator<LatLng> {

        @Override
        public LatLng evaluate(float t, LatLng startValue, LatLng endValue) {
            Log.e("MapAnimator", "setRouteIncreaseForward. t = " + t);
            return new LatLng(startValue.latitude + (t * (endValue.latitude - startValue.latitude)),
                    startValue.longitude + (t * (endValue.longitude - startValue.longitude))
            );
        }
    }

    /**
     * Reached by reflection through the routeCreaseForward property; in long-route mode it appends
     * each interpolated point, so the line grows along the route as the animator advances.
     */
    public void setRouteCreaseForward(LatLng latLng) {

        if (distance >= 100000) {
            List<LatLng> foregroundPoints = foregroundPolyline.getPoints();
            foregroundPoints.add(latLng);
            foregroundPolyline.setPoints(foregroundPoints);
            Log.e("MapAnimator", "setRouteIncreaseForward.");
        }

    }



}
