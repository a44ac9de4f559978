/*
 * Robolectric tests that walk the app screen by screen. Each test starts from the launcher intent,
 * clicks real buttons, pops the next started intent and builds that activity from it. The camera
 * is simulated by returning a 180×320 blue bitmap as its result. The media store is served by a
 * test ContentProvider registered under MediaStore.AUTHORITY. Helpers compose: startApp, click and
 * next build up takePhoto, openEditor and cut. Colour checks allow a tolerance because the photo
 * passes through JPEG.
 */
package com.elnomex.army.pakistancommandosuiteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.elnomex.army.pakistancommandosuiteditor.Camera.api.PreviewActivity;
import com.elnomex.army.pakistancommandosuiteditor.Camera.api.TakePictureActivity;
import com.elnomex.army.pakistancommandosuiteditor.winsontan520.ImageOverlayBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class SuitEditorTest {

    /**
     * Fill colour of the simulated camera photo; pixel checks compare against it.
     */
    private static final int PHOTO = Color.BLUE;

    private ChooserActivity startApp() throws Exception {
        // Resolves the launcher from the manifest instead of naming it, so the cast fails if
        // ChooserActivity is not the launch activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so listeners are wired
        // before any click.
        return (ChooserActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Pops the oldest intent started by that activity and not yet read; it fails if none was
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the exact intent, so extras reach the next activity as they would in the app.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** From the app's start: camera button, camera result handed in as the device would. */
    private PreviewActivity takePhoto() throws Exception {
        TakePictureActivity take = next(click(startApp(), R.id.camera_button), TakePictureActivity.class);
        // The capture request that TakePictureActivity made in onCreate.
        Intent capture = shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(180, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        // Delivered to onActivityResult with the request code the activity used, and the bitmap
        // under "data" as the camera app returns it.
        shadowOf(take).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(take.isFinishing());
        return next(take, PreviewActivity.class);
    }

    private static <T extends Activity> T click(T activity, int id) {
        activity.findViewById(id).performClick();
        // Runs tasks posted to the main looper, so the click's effects, such as toasts and started
        // activities, are done before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Bitmap shown(Activity activity, int id) {
        // Assumes the ImageView holds a BitmapDrawable; anything else fails the cast.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private static void assertColor(int expected, int actual) {
        // Each channel may differ by up to 12, which allows for JPEG rounding; for example, blue
        // 248 against 255 passes.
        assertEquals(Color.alpha(expected), Color.alpha(actual), 12);
        assertEquals(Color.red(expected), Color.red(actual), 12);
        assertEquals(Color.green(expected), Color.green(actual), 12);
        assertEquals(Color.blue(expected), Color.blue(actual), 12);
    }

    private static Bitmap suit(int index) {
        // Same index into suits_images as the grid and the preview use.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                PreviewActivity.suits_images[index]);
    }

    @Test
    public void launcherOpensCameraAndSuitGrid() throws Exception {
        // The manifest must name Global as the application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Global);
        ChooserActivity chooser = startApp();
        next(click(chooser, R.id.camera_button), TakePictureActivity.class);
        // Both clicks go on one chooser; each next pops the intent from its own click, in order.
        next(click(chooser, R.id.suit_button), SelectSuit.class);
    }

    @Test
    public void suitTappedInGridIsTheOneThePreviewShows() throws Exception {
        SelectSuit select = next(click(startApp(), R.id.suit_button), SelectSuit.class);
        GridView grid = (GridView) select.findViewById(R.id.gridViewArt);
        assertEquals(15, grid.getAdapter().getCount());
        // Position 3 with id 3, matching the adapter, whose item ids equal positions.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());

        // A photo taken after SelectSuit finishes shows suit 3, so the choice outlives that
        // screen.
        assertTrue(shown(takePhoto(), R.id.ImageFront).sameAs(suit(3)));
    }

    @Test
    public void withNoSuitChosenThePreviewShowsTheFirst() throws Exception {
        // With no grid tap in this test, suit 0 is shown.
        assertTrue(shown(takePhoto(), R.id.ImageFront).sameAs(suit(0)));
    }

    @Test
    public void cameraPhotoIsSavedBehindTheSuit() throws Exception {
        PreviewActivity preview = takePhoto();
        Bitmap back = shown(preview, R.id.ImageBack);
        // The photo keeps the camera bitmap's pixel size through compress and decode.
        assertEquals(180, back.getWidth());
        assertEquals(320, back.getHeight());
        assertColor(PHOTO, back.getPixel(90, 160));

        click(preview, R.id.save);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Save writes into Suits under external storage; the name is Square_, eight digits, an
        // underscore, six digits, then .jpg.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Suits").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Square_\\d{8}_\\d{6}\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        View frame = preview.findViewById(R.id.FramesContaines);
        // The saved image has the frame container's width, so it is a render of that container.
        assertEquals(frame.getWidth(), picture.getWidth());
        assertColor(PHOTO, picture.getPixel(picture.getWidth() / 2, 10));
        // Near the top centre the photo shows through, and 10 px above the bottom the suit's pixel
        // is drawn over it.
        assertColor(suit(0).getPixel(45, 159), picture.getPixel(picture.getWidth() / 2, picture.getHeight() - 10));
    }

    /**
     * Each x,y pair becomes one pointer with id equal to its index; touch(ACTION_MOVE, 100, 25,
     * 100, 275) gives two pointers.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta state, buttons, device, edge flags, source and flags are 0; the x and y
        // precision are 1.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragMovesAndPinchScalesThePhoto() throws Exception {
        PreviewActivity preview = takePhoto();
        View frame = preview.findViewById(R.id.FramesContaines);
        View back = preview.findViewById(R.id.ImageBack);

        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Moves of (+50,+30) then (+10,−20) sum to the translation (60,10) checked below.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 130));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160, 110));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160, 110));
        assertEquals(60, back.getTranslationX(), 0.01);
        assertEquals(10, back.getTranslationY(), 0.01);
        assertEquals(1, back.getScaleX(), 0.01);

        // A pointer-down carries the index of the new pointer in the action bits above
        // ACTION_POINTER_INDEX_SHIFT; here index 1.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 50));
        frame.dispatchTouchEvent(touch(secondDown, 100, 50, 100, 250));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 25, 100, 275));
        // Finger spans are 200, 250, then 333; the expected scale of 333/250 means only the step
        // from 250 to 333 counts.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 0, 100, 333));
        assertEquals(333f / 250, back.getScaleX(), 0.01);
        assertEquals(333f / 250, back.getScaleY(), 0.01);
        // Two-pointer moves never translate, so the drag's 60 stays.
        assertEquals(60, back.getTranslationX(), 0.01);
    }

    @Test
    public void retakeOpensTheCameraAndBackTheHomeScreen() throws Exception {
        PreviewActivity preview = takePhoto();
        next(click(preview, R.id.recapture_button), TakePictureActivity.class);
        // Both clicks are on the same preview; each pops its own started intent.
        next(click(preview, R.id.back), ChooserActivity.class);
    }

    @Test
    public void cameraCancelledReturnsHome() throws Exception {
        TakePictureActivity take = next(click(startApp(), R.id.camera_button), TakePictureActivity.class);
        // getNextStartedActivity also returns the for-result capture intent; a cancel comes with
        // no data.
        shadowOf(take).receiveResult(shadowOf(take).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(take.isFinishing());
        // After the cancel nothing new is started, so no preview opens.
        assertEquals(null, shadowOf(take).getNextStartedActivity());
    }

    /** The device's media store, as the host serves it: files under the app's cache. */
    public static class MediaStoreProvider extends ContentProvider {
        private long count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The first insert returns the given uri plus /1 and the next /2, counted per provider
            // instance.
            return ContentUris.withAppendedId(uri, ++count);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The last segment is the appended id, so a uri ending in /3 reads and writes
            // cache/media3.
            File file = new File(getContext().getCacheDir(), "media" + uri.getLastPathSegment());
            // parseMode turns mode strings such as "r", "w" or "rw" into open flags.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A media store that takes no new entry, as without storage permission. */
    public static class RefusingMediaStoreProvider extends MediaStoreProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A null from insert is how ContentResolver.insert reports that no entry was made.
            return null;
        }
    }

    @Test
    public void nextWhenTheMediaStoreRefusesStaysOnThePreview() throws Exception {
        // Registered before the preview is built, so its resolver reaches this provider.
        Robolectric.setupContentProvider(RefusingMediaStoreProvider.class, MediaStore.AUTHORITY);
        PreviewActivity preview = takePhoto();
        // Drops intents recorded earlier, so the null check below refers only to the Next click.
        shadowOf(preview).clearNextStartedActivities();
        click(preview, R.id.nextt);
        assertEquals(null, shadowOf(preview).getNextStartedActivity());
        assertEquals("Could not open the editor", ShadowToast.getTextOfLatestToast());
    }

    private ActivityController<EditorActivity> openEditor() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Next saves the picture through the media store and then starts the editor.
        PreviewActivity preview = click(takePhoto(), R.id.nextt);
        Intent intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());
        // The default of true makes this check fail if the extra is missing.
        assertEquals(false, intent.getBooleanExtra("realPath", true));
        // Returns the controller so cut can pause and resume the editor.
        return Robolectric.buildActivity(EditorActivity.class, intent).setup();
    }

    /** Cuts the editor's picture along a stroke at y = 50, resetting before done if asked. */
    private Bitmap cut(boolean resetFirst) throws Exception {
        ActivityController<EditorActivity> editor = openEditor();
        ImageOverlayBitmap overlay = next(click(editor.get(), R.id.cut), ImageOverlayBitmap.class);
        View scratch = overlay.findViewById(R.id.scratch_view);
        scratch.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        // A stroke from (50,50) to (150,50) in scratch-view coordinates.
        scratch.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 50));
        scratch.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 50));
        if (resetFirst) {
            click(overlay, R.id.restImge);
        }
        // Runs AsyncTask work inline on the calling thread, so the overlay's background step
        // finishes during the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(overlay, R.id.reset_button);
        assertTrue(overlay.isFinishing());
        // The resume runs EditorActivity.onResume, which takes the result when imageCutting is
        // set.
        editor.pause().resume();
        return shown(editor.get(), R.id.editorImage);
    }

    @Test
    public void editorShowsThePhotoFromTheMediaStore() throws Exception {
        Bitmap picture = shown(openEditor().get(), R.id.editorImage);
        assertEquals(180, picture.getWidth());
        assertColor(PHOTO, picture.getPixel(90, 160));
    }

    @Test
    public void cutMakesTheStrokeTransparentAndKeepsTheRest() throws Exception {
        Bitmap picture = cut(false);
        // CLEAR leaves exact zeros, hence an exact check; (100,150) is far outside the stroke
        // band.
        assertEquals(Color.TRANSPARENT, picture.getPixel(100, 50));
        assertColor(PHOTO, picture.getPixel(100, 150));
        // onResume must clear the flag after taking the picture.
        assertEquals(false, EditorActivity.imageCutting);
    }

    @Test
    public void resetBeforeDoneBringsThePictureBack() throws Exception {
        Bitmap picture = cut(true);
        // Resetting before Done returns the uncut picture, so the stroke at y = 50 keeps the
        // photo's colour.
        assertColor(PHOTO, picture.getPixel(100, 50));
    }
}
