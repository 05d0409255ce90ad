/* Stand-in for the AMap map SDK's map view (com.amap.api.maps), a renderer: it draws a plain
 * grid around the camera's point with the markers on it, and a tap tells the point under the
 * finger (degrees per pixel as on a 256-pixel tile map at the camera's zoom). It has no tiles to
 * load, so its lifecycle calls do nothing. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, map.zoom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
            double d = degreesPerPixel();
            map.clickListener.onMapClick(new LatLng(map.target.latitude - (event.getY() - getHeight() / 2f) * d,
                    map.target.longitude + (event.getX() - getWidth() / 2f) * d));
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(236, 232, 220));
        paint.setColor(Color.rgb(200, 196, 186));
        for (int x = getWidth() / 2 % 64; x < getWidth(); x += 64) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (int y = getHeight() / 2 % 64; y < getHeight(); y += 64) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        paint.setColor(Color.RED);
        double d = degreesPerPixel();
        for (Marker marker : map.markers) {
            float x = (float) (getWidth() / 2f + (marker.getPosition().longitude - map.target.longitude) / d);
            float y = (float) (getHeight() / 2f - (marker.getPosition().latitude - map.target.latitude) / d);
            canvas.drawCircle(x, y, 12, paint);
        }
    }
}
