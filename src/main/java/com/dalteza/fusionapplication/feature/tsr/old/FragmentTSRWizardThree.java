/*
 * Third step of the tenant service request wizard: the user can capture one photo with the back
 * camera, then moves on to step four with the arguments received from step two plus the saved
 * image URI. Pressing Yes first checks or requests the CAMERA permission. The first granted press
 * binds a CameraX preview and an ImageCapture use case and relabels the button. The next press
 * takes the picture, which is decoded, resized, rotated and shown in place of the preview.
 * imageCapture is then reset to null, so a further Yes press restarts the camera for a retake.
 * Pressing No, which becomes Next after a capture, hands uri (null when no photo was saved) to
 * step four.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.dalteza.fusionapplication.utility.extensions.AppExtensions;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class FragmentTSRWizardThree extends CbreFragment
{
    private CardView cvCamera, cvImage;
    private ImageView ivImage;
    private PreviewView previewView;
    private CustomTextView btnYes, btnNo;
    /**
     * Holds the last captured photo after resize and orientation handling; it is only used to fill
     * ivImage.
     */
    private Bitmap bitmap = null;
    /**
     * Null until startCamera binds the capture use case, and set back to null after a successful
     * save. handleCamera relies on this null check to choose between opening the camera and taking
     * a photo.
     */
    private ImageCapture imageCapture = null;

    /**
     * Read from the arguments in getDataFromIntent and passed unchanged to step four.
     */
    private String strFrom, category_id, subcategory_id;
    /**
     * URI of the saved JPEG, set in onImageSaved. It stays null when no capture was made, and
     * startFourthWizard then sends null.
     */
    private Uri uri;
    private int tenantPosition;
    private TSRFormModel tsrFormModel;
    private ThemeModel themeModel;

    /**
     * Packs the arguments under the keys that getDataFromIntent reads back. The form model is
     * keyed by its class name, so both sides must use TSRFormModel.class.getName().
     */
    @NonNull
    public static FragmentTSRWizardThree newInstance(@Nullable String strFrom,
                                                     @Nullable String categoryId,
                                                     @Nullable String subCategoryId,
                                                     final int tenantPosition,
                                                     @NonNull TSRFormModel tsrFormModel)
    {
        FragmentTSRWizardThree fragmentTSRWizardThree = new FragmentTSRWizardThree();
        Bundle args = new Bundle();
        args.putString("strFrom", strFrom);
        args.putString("category_id", categoryId);
        args.putString("subcategory_id", subCategoryId);
        args.putParcelable(TSRFormModel.class.getName(), tsrFormModel);
        args.putInt("tenant_position", tenantPosition);

        fragmentTSRWizardThree.setArguments(args);
        return fragmentTSRWizardThree;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_tsr_wizard_three, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before initControls, because the button colours there come from
        // themeModel.
        getDataFromIntent();
        initControls();
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_WIZARD_3.getKey());
    }

    private void initControls()
    {
        View view = requireView();

        btnYes = view.findViewById(R.id.btnYes);
        Utility.changeBackgroundThemeColor(btnYes, themeModel.mobilePositive);
        // Yes drives the whole camera flow: permission, then preview, then capture, then retake.
        btnYes.setOnClickListener(v -> onYesPressed());

        btnNo = view.findViewById(R.id.btnNo);
        Utility.changeBackgroundThemeColor(btnNo, themeModel.mobileNegative);
        // No skips the photo. After a capture it carries the Next label but still calls
        // startFourthWizard, which picks up the stored uri.
        btnNo.setOnClickListener(v -> startFourthWizard());

        CustomTextView tsrStepHeading = view.findViewById(R.id.tsrStepHeading);
        tsrStepHeading.setText(AppExtensions.getTsrStepTitle(requireContext(), 3));

        ivImage = view.findViewById(R.id.ivImage);

        cvCamera = view.findViewById(R.id.cvCamera);
        cvImage = view.findViewById(R.id.cvImage);
    }

    private void onYesPressed()
    {
        // If permission is already granted the camera path runs at once. Otherwise
        // requestPermissionLauncher asks for it, and its callback resumes the same path through
        // handleCamera.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            handleCamera();
        else
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
    }

    private void handleCamera()
    {
            // The first press, while imageCapture is null, only opens the preview. The capture
            // happens on a later press, once startCamera's listener has assigned imageCapture.
            if (imageCapture == null)
                CheckForCamera();
            else
                takePhoto();
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. A denial only shows an error and leaves the screen unchanged.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted)
                    handleCamera();
                else
                    showError(getStringFromResourceWrapper(R.string.tsr_camera_permission_denied));
            });


    private void takePhoto() {
        // Create time stamped file name in the app's files directory.

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // The pattern gives a 14-digit name with one-second resolution. Locale.US keeps the digits
        // Western regardless of the device language.
        String name = dateFormat.format(new Date());

        // The file lives in the app's internal files directory, so no storage permission is
        // needed.
        File imageFile = new File(requireActivity().getFilesDir(),  name + ".jpg");
        ImageCapture.OutputFileOptions outputOptions =
                new ImageCapture.OutputFileOptions.Builder(
                        imageFile)
                        .build();

        // Both callbacks run on the main executor, so they can update views directly.
        imageCapture.takePicture(
                outputOptions,
                ContextCompat.getMainExecutor(requireContext()),

                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                        // The URI is stored before decoding. If the bitmap cannot be decoded, uri
                        // is still set and step four still receives it.
                        uri = outputFileResults.getSavedUri();
                        Bitmap bitmap = AndroidExtensions.uriToBitmap(uri, requireContext());
                        if (bitmap != null) {
                            // The bitmap goes through resize with 1024 first, then
                            // modifyOrientation, which is given the file URI.
                            FragmentTSRWizardThree.this.bitmap = AndroidExtensions.modifyOrientation(AndroidExtensions.resize(bitmap, 1024,false), requireContext() ,uri);
                            ivImage.setImageBitmap(FragmentTSRWizardThree.this.bitmap);
                            // Swaps the live preview card for the image card showing the result.
                            cvCamera.setVisibility(View.GONE);
                            cvImage.setVisibility(View.VISIBLE);
                            btnNo.setText(getStringFromResourceWrapper(R.string.common_next));
                            // Clearing imageCapture sends the next Yes press through
                            // CheckForCamera, which re-shows the preview for a retake.
                            imageCapture = null;
                        } else {
                            showError(R.string.tsr_image_failure);
                        }
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        // Logged and shown: the camera view and imageCapture stay as they are, so
                        // another Yes press retries the capture.
                        Timber.e(exception);
                        showError(R.string.tsr_image_failure);
                    }
                }
        );
    }

    private void getDataFromIntent()
    {
        // requireArguments throws if the fragment was created without newInstance.
        Bundle args = requireArguments();
        tsrFormModel = args.getParcelable(TSRFormModel.class.getName());
        // The theme comes from the shared config, not from the arguments.
        themeModel = cbreConfig.getTheme();
        strFrom = args.getString("strFrom");
        tenantPosition = args.getInt("tenant_position");
        category_id = args.getString("category_id");
        subcategory_id = args.getString("subcategory_id");
    }

    /**
     * Relabels Yes with the capture text, so the user's next press takes the photo, then opens the
     * preview.
     */
    public void CheckForCamera()
    {
        btnYes.setText(getStringFromResourceWrapper(R.string.capture_photo));
        showCamera();
    }

    private void showCamera()
    {
        // previewView is looked up here rather than in initControls. It must be set before
        // startCamera's listener reads its surface provider.
        previewView = requireView().findViewById(R.id.viewFinder);
        cvCamera.setVisibility(View.VISIBLE);
        cvImage.setVisibility(View.GONE);

        startCamera();
    }

    private void startFourthWizard()
    {
        // Step four takes the URI as a string, or null when no photo was saved.
        String strURI = null;
        if (uri != null)
            strURI = uri.toString();

        FragmentTSRWizardFour.newInstance(strFrom, tenantPosition, category_id, subcategory_id, strURI, tsrFormModel)
                .display(requireActivity());
    }

    private void startCamera() {

        // The provider arrives asynchronously. Binding happens in the listener on the main
        // executor.
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());

        cameraProviderFuture.addListener(() -> {
            try {
                // Camera provider is now guaranteed to be available
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                // Set up the view finder use case to display camera preview
                Preview.Builder previewBuilder = new Preview.Builder();
                Preview preview = previewBuilder.build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());

                // Choose the camera by requiring a lens facing
                CameraSelector cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build();

                ImageCapture.Builder builder = new ImageCapture.Builder();

                //Finally, bind the selector and camera use cases to the camera provider
                cameraProvider.unbindAll();
                // imageCapture is assigned inside the call. Binding to this fragment's lifecycle
                // ties the camera to it. The target rotation is taken from the display rotation at
                // bind time.
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture = builder
                        .setTargetRotation(requireActivity().getWindowManager().getDefaultDisplay().getRotation())
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY).build());

            } catch (ExecutionException | InterruptedException e) {
                // A failure is only logged. imageCapture stays null, so the next Yes press tries
                // startCamera again.
                Timber.e(e);
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }
}
