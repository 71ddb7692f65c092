/*
 * Draws a GNSS sky plot. updateGnssStatus keeps each satellite whose carrier-to-noise density
 * truncates to at least 20 dB-Hz in five parallel lists and then calls invalidate. onDraw then
 * paints a north-up polar grid with one scaled constellation icon and label per kept satellite.
 * Elevation sets the distance from the centre through elevationToRadius, and azimuth sets the
 * angle clockwise from the top. The plot is a square of side min(80% of width, view height),
 * centred horizontally and shifted down by Y_TRANSLATION so the direction labels fit above it.
 */
package com.brasalor.bigdevice.phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.GnssStatus;
import android.util.AttributeSet;
import android.view.View;

import com.brasalor.bigdevice.phone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GnssSkyView extends View {
    private Paint mPaintGnss;
    private Paint mPaintText;
    /**
     * Every drawn y coordinate adds this offset; direction labels sit at Y_TRANSLATION - 10 = 20
     * px, above the top of the outer circle.
     */
    private float Y_TRANSLATION = 30;   // 画布顶部到圆上顶部之间的空白

    /**
     * Icons are scaled to a 2 * SAT_RADIUS = 60 px square centred on the satellite point, and each
     * label starts 1.5 radii below that point.
     */
    private float SAT_RADIUS = 30;          // 卫星图标的尺寸管理，半径

    /**
     * Read once at construction; only its language code is used, to pick Chinese or Latin letters
     * for N, E, S and W.
     */
    private Locale locale;

    /**
     * Parallel lists filled by updateGnssStatus, where index i of every list describes the same
     * satellite; they stay null until the first update, which onDraw checks.
     */
    private List<Integer> arrPrns;
    private List<Float> arrElevations;
    private List<Float> arrAzimuths;
    private List<Integer> arrConstellationTypes;
    private List<Float> arrSnrs;
    public GnssSkyView(Context context){
        super(context);

        locale = context.getResources().getConfiguration().locale;

        init();
    }

    public GnssSkyView(Context context, AttributeSet attrs) {
        super(context,attrs);

        locale = context.getResources().getConfiguration().locale;

        init();
    }

    /**
     * Grid lines and ticks use a 2 px anti-aliased stroke in the primary color; labels are white
     * 25 px text.
     */
    private void init() {
        mPaintGnss = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintGnss.setColor(getResources().getColor(R.color.colorPrimary));
        mPaintGnss.setStyle(Paint.Style.STROKE);
        mPaintGnss.setStrokeWidth(2);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(Color.WHITE);
        mPaintText.setTextSize(25);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Grid first, satellites on top, all inside one save/restore pair so the translation does
        // not outlast this draw; both the early return and the normal end restore.
        super.onDraw(canvas);

        // 天空图占宽度的80%，水平居中；正北朝上

        int w = (int) ((double)getWidth() * 0.8d);

        int x = getWidth()/2;
        int y = getHeight()/2;

        canvas.save();

        // The y shift is always 0 because y is getHeight()/2, so only the x shift centres the
        // plot.
        canvas.translate((x- w /2), (y- getHeight()/2));

        int canvasMinSize = Math.min(w, getHeight());
        float centerPos = canvasMinSize/2f;


        drawCircle(canvas, centerPos);
        drawLine(canvas, canvasMinSize, centerPos);

        drawDegree(canvas, centerPos);

        // Null before any update, empty when no satellite passed the 20 dB-Hz filter; only the
        // grid is shown then.
        if (arrPrns == null || arrPrns.size() <= 0 ) {
            canvas.restore();
            return ;
        }


        for (int i = 0 ; i < arrPrns.size(); i++) {
            // Entries whose constellation type is 0 or negative get neither icon nor label.
            if (arrConstellationTypes.get(i) <= 0)
                continue;

            drawSatellite(canvas, canvasMinSize, arrElevations.get(i), arrAzimuths.get(i), arrSnrs.get(i), arrPrns.get(i), arrConstellationTypes.get(i));
        }

        canvas.restore();
    }

    /**
     * All three circles share the plot centre (centerPos, centerPos + Y_TRANSLATION); with
     * centerPos 400 the radii are 133.3 for 60°, 266.7 for 30° and 400 for the 0° horizon.
     */
    private void drawCircle(Canvas canvas, float centerPos){

        // 绘制仰角60度、30度、0度三个同心圆

        float rOutside = elevationToRadius(centerPos, 60);          // 60-degree
        float rMiddle = elevationToRadius(centerPos, 30);          // 30-degree
        float rInside = elevationToRadius(centerPos, 0);          // 0-degree

        canvas.drawCircle(centerPos, centerPos + Y_TRANSLATION, rOutside, mPaintGnss);
        canvas.drawCircle(centerPos, centerPos + Y_TRANSLATION, rMiddle, mPaintGnss);
        canvas.drawCircle(centerPos, centerPos + Y_TRANSLATION, rInside, mPaintGnss);
    }

    /**
     * w is canvasMinSize, the plot's diameter, so both diameters span the whole square.
     */
    private void drawLine(Canvas canvas, int w, float centerPos){

        // 直径

        // 铅垂线
        canvas.drawLine(centerPos, Y_TRANSLATION,
                centerPos, w+Y_TRANSLATION,mPaintGnss);

        // 水平线
        canvas.drawLine(0, centerPos + Y_TRANSLATION,
                w, centerPos+Y_TRANSLATION, mPaintGnss);

        // 增加45度斜线
        float space = (float)(centerPos - (centerPos * Math.cos(Math.PI / 4)));
        // space and x2 are centerPos minus and plus centerPos·cos 45°, the coordinates of the
        // outer-circle points on the diagonals; with centerPos 400 they are about 117.2 and 682.8.
        float x2 = (float)(centerPos + ((centerPos) * Math.cos(Math.PI / 4)));

        // 方位角315度到135度
        canvas.drawLine(space, Y_TRANSLATION+space, x2, Y_TRANSLATION+x2, mPaintGnss);

        // 方位角45度到225度
        canvas.drawLine(x2, Y_TRANSLATION +space, space, Y_TRANSLATION +x2, mPaintGnss);
    }

    /**
     * Each pass draws its mark at the top of the circle, then rotates the canvas 15° about the
     * plot centre. The 24 passes add up to 360°, so the satellites drawn afterwards are not
     * rotated. Multiples of 45 get numbers, cardinal points get a letter, and the other multiples
     * of 15 get an 8 px tick.
     */
    private void drawDegree(Canvas canvas, float centerPos){

        // 绘制角度
        for(int iDegree = 0; iDegree < 360; iDegree+=15){
            if(iDegree == 45 || iDegree == 135 || iDegree == 225 || iDegree ==315)
            {
                // 方位角度数45度、135度、225度、315度
                canvas.drawText(String.valueOf(iDegree), centerPos - 15, Y_TRANSLATION - 10, mPaintText);
            }
            else if (iDegree == 0)
            {
                // Only the language code is compared, so any Chinese locale, whatever its region,
                // gets the Chinese letters.
                if ("zh".equals(locale.getLanguage())) {
                    canvas.drawText("北", centerPos - 15, Y_TRANSLATION - 10, mPaintText);
                }else {
                    canvas.drawText("N", centerPos - 15, Y_TRANSLATION - 10, mPaintText);
                }
            }
            else if (iDegree == 90)
            {
                if ("zh".equals(locale.getLanguage())) {
                    canvas.drawText("东", centerPos - 15, Y_TRANSLATION - 10, mPaintText);
                }else {
                    canvas.drawText("E", centerPos - 15, Y_TRANSLATION - 10, mPaintText);
                }
            }
            else if (iDegree == 180)
            {
                if ("zh".equals(locale.getLanguage())) {
                    canvas.drawText("南", centerPos - 15, Y_TRANSLATION - 10, mPaintText);
                }else {
                    canvas.drawText("S", centerPos - 15, Y_TRANSLATION - 10, mPaintText);
                }
            }
            else if (iDegree == 270)
            {
                if ("zh".equals(locale.getLanguage())) {
                    canvas.drawText("西", centerPos - 15, Y_TRANSLATION - 10, mPaintText);
                }else {
                    canvas.drawText("W", centerPos - 15, Y_TRANSLATION - 10, mPaintText);
                }
            }
            else
            {
                // 绘制角度指示标，15度的倍数
                canvas.drawLine(centerPos, Y_TRANSLATION,
                        centerPos, Y_TRANSLATION + 8,mPaintGnss);

            }

            canvas.rotate(15, centerPos, centerPos + Y_TRANSLATION);
        }
    }

    /**
     * Decodes the icon from resources on every call, so each onDraw decodes once per drawn
     * satellite. The scale factors are computed per axis: a 120 x 90 source gets 0.5 and 0.667,
     * and the aspect ratio is not kept. Types not listed fall back to flag_other.
     */
    private Bitmap getSatelliteBitmap(int type) {
        Bitmap src;

        switch(type){
            case GnssStatus.CONSTELLATION_GPS:
                src = BitmapFactory.decodeResource(getResources(), R.mipmap.flag_gps);
                break;

            case GnssStatus.CONSTELLATION_SBAS:
                src = BitmapFactory.decodeResource(getResources(), R.mipmap.flag_sbas);
                break;

            case GnssStatus.CONSTELLATION_GLONASS:
                src = BitmapFactory.decodeResource(getResources(), R.mipmap.flag_glonass);
                break;

            case GnssStatus.CONSTELLATION_QZSS:
                src = BitmapFactory.decodeResource(getResources(), R.mipmap.flag_qzss);
                break;

            case GnssStatus.CONSTELLATION_BEIDOU:
                src = BitmapFactory.decodeResource(getResources(), R.mipmap.flag_beidou);
                break;

            case GnssStatus.CONSTELLATION_GALILEO:
                src = BitmapFactory.decodeResource(getResources(), R.mipmap.flag_galileo);
                break;

            case GnssStatus.CONSTELLATION_IRNSS:
                src = BitmapFactory.decodeResource(getResources(), R.mipmap.flag_india);
                break;

            case GnssStatus.CONSTELLATION_UNKNOWN:
                src = BitmapFactory.decodeResource(getResources(), R.mipmap.flag_ufo);
                break;

            default :
                src = BitmapFactory.decodeResource(getResources(), R.mipmap.flag_other);
                break;
        }

        // 获取原图宽
        int srcWidth = src.getWidth();
        // 获取原图高
        int srcHeight = src.getHeight();

        return scaling(src, (float) (SAT_RADIUS*2) / srcWidth, (float) (SAT_RADIUS*2) / srcHeight);
    }

    private static Bitmap scaling(Bitmap src, float scaleWidth, float scaleHeight) {
        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);// 调整大小
        // With the scale matrix the new bitmap is about the source size times each factor; the
        // filter flag smooths the resampling.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * w is canvasMinSize, so centerPos matches the grid's centre used by drawCircle.
     */
    private void drawSatellite(Canvas canvas, float w, float elevation, float azimuth, float cn0, int prn, int CONSTELLATION_TYPE) {

        Bitmap sateliteBmp = getSatelliteBitmap(CONSTELLATION_TYPE);
        String satString = getSatelliteText(prn,CONSTELLATION_TYPE);

        float centerPos = w /2;
        float radus = elevationToRadius(centerPos, elevation);

        // 方位角转弧度
        float azimuthReg = azimuth;
        azimuthReg=(float) Math.toRadians(azimuthReg);

        // 极坐标转换为画布坐标：方位角从正北顺时针，画布Y轴向下
        float x = (float) ( radus * Math.sin(azimuthReg) + centerPos);

        // Example: centerPos 400, elevation 30° and azimuth 90° give radius 266.7, x = 666.7, y =
        // 400, due east on the 30° circle; azimuth 0° gives x = 400, y = 133.3, straight up.
        float y = (float) (centerPos - (radus * Math.cos(azimuthReg)));

        // Subtracting SAT_RADIUS centres the icon on the point, and adding Y_TRANSLATION puts it
        // in the same frame as the grid.
        canvas.drawBitmap(sateliteBmp,x-SAT_RADIUS, y-SAT_RADIUS +Y_TRANSLATION, null);
        canvas.drawText(satString,x-SAT_RADIUS,y+1.5f*SAT_RADIUS+Y_TRANSLATION, mPaintText);
    }

    /**
     * One-letter constellation prefix followed by the svid: GPS svid 12 becomes "G12" and Galileo
     * svid 3 "E3"; IRNSS and every unlisted type share the prefix "u".
     */
    private String getSatelliteText(int prn, int constellation){
        StringBuilder sb = new StringBuilder();
        switch (constellation){
            case GnssStatus.CONSTELLATION_GPS:
                sb.append("G");
                break;

            case GnssStatus.CONSTELLATION_SBAS:
                sb.append("S");
                break;

            case GnssStatus.CONSTELLATION_GLONASS:
                sb.append("R");
                break;

            case GnssStatus.CONSTELLATION_QZSS:
                sb.append("Q");

                break;

            case GnssStatus.CONSTELLATION_BEIDOU:
                sb.append("C");

                break;

            case GnssStatus.CONSTELLATION_GALILEO:
                sb.append("E");

                break;

            case GnssStatus.CONSTELLATION_IRNSS:
            default:
                sb.append("u");

                break;

        }

        sb.append(prn);

        return sb.toString();
    }

    public void updateGnssStatus(GnssStatus gnssStatus) {

        int satellitesCount = gnssStatus.getSatelliteCount();
        // All five lists are replaced on each call, so no satellite from an earlier status
        // remains.
        arrPrns = new ArrayList<Integer>();
        arrElevations = new ArrayList<Float>();
        arrAzimuths = new ArrayList<Float>();
        arrConstellationTypes = new ArrayList<Integer>();
        arrSnrs = new ArrayList<Float>();

        for(int iValue=0;iValue<satellitesCount;iValue++) {

            // 只保留载噪比不低于20 dB-Hz的卫星
            if( (int)gnssStatus.getCn0DbHz(iValue) >= 20) {
                arrPrns.add(gnssStatus.getSvid(iValue));
                arrElevations.add(gnssStatus.getElevationDegrees(iValue));
                arrAzimuths.add(gnssStatus.getAzimuthDegrees(iValue));
                arrConstellationTypes.add(gnssStatus.getConstellationType(iValue));
                arrSnrs.add(gnssStatus.getCn0DbHz(iValue));
            }
        }

        // invalidate schedules onDraw and must run on the UI thread, so this method must be called
        // there too.
        this.invalidate();

    }

    /**
     * Linear map from elevation to distance from the centre: 90° gives 0 (zenith at the centre),
     * 0° gives r (horizon on the outer edge), 45° gives r/2, and negative elevations land beyond
     * r.
     */
    private float elevationToRadius(float r, float elevation_degree){
        return r *(1 - (elevation_degree/90f));
    }
}
