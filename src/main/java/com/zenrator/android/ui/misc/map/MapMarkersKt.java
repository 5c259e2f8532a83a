/*
 * Map helpers for Google Maps markers and bounds. addMarker draws a default pin bitmap, with
 * either a text label or a dot, and tags the marker with an unselected MarkerPayload.
 * setMarkerSelected reads that tag back and redraws the icon with the selected or default pin when
 * the state changes, then stores a new payload. computeDistance and approximateRadius turn a
 * LatLngBounds into a diagonal length and a rough radius in meters.
 */
package com.zenrator.android.ui.misc.map;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.google.android.gms.maps.model.Marker;
import com.ur.moscow.R;

import kotlin.text.StringsKt;

public final class MapMarkersKt {
    
    /**
     * Converts degrees to radians, for example 180 becomes π.
     */
    private static final double toRadians(double $receiver) {
      return Math.PI * $receiver / 180;
   }
    
    // Haversine distance in meters between the two corners of the bounds
    public static final int computeDistance(com.google.android.gms.maps.model.LatLngBounds $receiver) {
      double dLat = toRadians($receiver.northeast.latitude - $receiver.southwest.latitude);
      double dLon = toRadians($receiver.northeast.longitude - $receiver.southwest.longitude);
      double lat1 = toRadians($receiver.northeast.latitude);
      double lat2 = toRadians($receiver.southwest.latitude);
      // Haversine term: the sine of half the latitude difference squared, plus the cosines of both
      // latitudes times the sine of half the longitude difference squared.
      double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLon / 2) * (Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2));
      double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
      // The radius that turns the central angle c into a length in meters.
      double d = 6378137;
      // The cast truncates toward zero, so fractions of a meter are dropped.
      return (int)(d * c);
   }
    
    public static final int approximateRadius(com.google.android.gms.maps.model.LatLngBounds $receiver) {
      // Treats the diagonal as that of a square: dividing by √2 gives the side and halving gives
      // the half-side. A 2000 m diagonal gives 1414 / 2 = 707.
      return (int)(computeDistance($receiver) / Math.sqrt(2.0) / 2);
   }
    
   /**
    * These ids are compared by value in createPinBitmap to choose the text size and colour, so any
    * other pin resource gets the large white style.
    */
   private static int defaultPinRes = R.drawable.map_pin;
   private static int selectedPinRes = R.drawable.map_pin_selected;
    
   // Draws the pin drawable and, on top of it, either the label text or a filled circle
   private static final Bitmap createPinBitmap(Context ctx, int pinRes, String label) {
      int mainColorRes = R.color.main_color;
      Drawable placeholder = android.support.v7.content.res.AppCompatResources.getDrawable(ctx, pinRes);
      // Fails loudly instead of producing a marker with no icon.
      if(placeholder == null) throw new Resources.NotFoundException("Map pin icon not found");
      Drawable drawable = placeholder;
      // The bitmap takes the drawable's intrinsic size, and ARGB_8888 keeps the pin's transparent
      // areas.
      Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      // isBlank is true for empty and whitespace-only labels, and those get the circle instead.
      if (!StringsKt.isBlank((CharSequence)label)) {
         int styleId;
         if(pinRes == defaultPinRes) {
            styleId = R.dimen.text_small;
         } else {
            styleId = R.dimen.text_large;
         }
         int colorRes;
          if(pinRes == defaultPinRes) {
              colorRes = mainColorRes;
          } else {
              colorRes = R.color.white;
          }
          float textSize = ctx.getResources().getDimensionPixelSize(styleId);
          ColorStateList colors = android.support.v7.content.res.AppCompatResources.getColorStateList(ctx, colorRes);
          int textColor = colors.getDefaultColor();
          // Flag 1 is Paint.ANTI_ALIAS_FLAG, and style 1 in Typeface.create below is bold.
          TextPaint paint = new TextPaint(1);
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(textColor);
         paint.setTextSize(textSize);
         paint.setTextAlign(Paint.Align.CENTER);
         paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
          // The y value is the text baseline, so the glyphs sit above the bitmap's vertical
          // centre.
          canvas.drawText(label, canvas.getWidth() / 2f, canvas.getHeight() / 2f, paint);
      } else {

          int colorRes = pinRes == defaultPinRes ? mainColorRes : R.color.white;
          ColorStateList colors = android.support.v7.content.res.AppCompatResources.getColorStateList(ctx, colorRes);
          int circleColor = colors.getDefaultColor();
          float circleRadius = ctx.getResources().getDimensionPixelSize(R.dimen.pin_circle_radius);
          float offset = ctx.getResources().getDimensionPixelSize(R.dimen.pin_circle_offset);
          Paint paint = new Paint(1);
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(circleColor);
          // The circle is shifted down from the centre by pin_circle_offset.
          canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f + offset, circleRadius, paint);
      }
      return bitmap;
   }
    
   public static final Marker addMarker(com.google.android.gms.maps.GoogleMap $receiver, Context ctx, String label, double lat, double lng) {
      com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(lat, lng);
      com.google.android.gms.maps.model.BitmapDescriptor icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(createPinBitmap(ctx, defaultPinRes, label));
      Marker marker = $receiver.addMarker((new com.google.android.gms.maps.model.MarkerOptions()).position(latLng).icon(icon));
      // Mask 2 with the default-argument constructor sets selected to false.
      setPayload(marker, new MarkerPayload(label, false, 2, null));
      return marker;
   }
    
   public static final MarkerPayload getPayload(Marker $receiver) {
      Object tag = $receiver.getTag();
      // Returns null when the tag is missing or is not a MarkerPayload.
      return (MarkerPayload)(tag instanceof MarkerPayload?tag:null);
   }
    
   public static final void setMarkerSelected(Marker $receiver, Context ctx, boolean selected) {
      MarkerPayload payload = getPayload($receiver);
      // Markers without a payload are ignored, and an unchanged state skips the redraw.
      if(payload != null && selected != payload.isSelected()) {
         Marker $receiver$iv = $receiver;
         com.google.android.gms.maps.model.BitmapDescriptor icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(createPinBitmap(ctx, selected?selectedPinRes:defaultPinRes, payload.getLabel()));
         $receiver$iv.setIcon(icon);
         // The payload is immutable, so a new one replaces it to record the new state.
         setPayload($receiver, new MarkerPayload(payload.getLabel(), selected));
      }

   }

    public static final void setPayload(Marker $receiver, MarkerPayload payload) {
        $receiver.setTag(payload);
    }
}
