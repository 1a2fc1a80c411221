/*
 * Sets a user's profile photo from uploaded photo sizes, moves locally cached avatar files and
 * image cache entries to the file locations the server returns, and drives the avatar editor
 * through an UploadProfilePhoto request. Both upload flows follow the same path. The editor's
 * callback builds a request whose flag bits mark which parts are present, and the response is
 * handled on the UI thread. Cached previews are then renamed so the new avatar needs no download,
 * and an AvatarHintAlert offers a link to the user's own profile. uploadAvatar saves the updated
 * user through UserConfig, while uploadVideoAvatar also updates the dialog photo list, stored user
 * data and the UserFull record.
 */
package app.photo;

import android.os.Bundle;
import android.text.SpannableStringBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.ImageLoader;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.FragmentStack;
import org.telegram.ui.Components.AvatarEditor;
import org.telegram.ui.Components.AvatarHintAlert;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.ProfileEditFragment;

public abstract class ProfilePhotoUtils {

    /**
     * Picks the size closest to 100 as the small photo and the one closest to 1000 as the big one,
     * then replaces user.photo with a new object built from them. A missing size leaves that
     * location null, and hasVideo is true only when the photo carries at least one video size. The
     * user object is changed in place; saving it is up to the caller, as uploadAvatar does.
     */
    public static void applyPhotoToUser(TLRPC.Photo uploadedPhoto, TLRPC.User user, boolean addPernonal) {
        ArrayList<TLRPC.PhotoSize> sizes = uploadedPhoto.sizes;
        TLRPC.PhotoSize sizeSmall = FileLoader.getClosestPhotoSizeWithSize(sizes, 100);
        TLRPC.PhotoSize sizeBig = FileLoader.getClosestPhotoSizeWithSize(sizes, 1000);

        // Bit 0x20 of user.flags is set together with each new photo, in both helpers.
        user.flags |= 0x20;
        TLRPC.UserProfilePhoto photo = new TLRPC.UserProfilePhotoImpl();
        user.photo = photo;
        photo.personal = addPernonal;
        photo.photoId = uploadedPhoto.id;
        photo.hasVideo = uploadedPhoto.videoSizes != null && !uploadedPhoto.videoSizes.isEmpty();
        if (sizeSmall != null) {
            photo.photoSmall = sizeSmall.location;
        }
        if (sizeBig != null) {
            photo.photoBig = sizeBig.location;
        }
    }

    /**
     * Works like applyPhotoToUser, but for callers that already hold the two sizes and know
     * whether there is a video.
     */
    public static void applyPhotoSizesToUser(TLRPC.PhotoSize smallSize, TLRPC.PhotoSize bigSize, boolean hasVideo, TLRPC.User user, boolean addPernonal) {
        user.flags |= 0x20;
        TLRPC.UserProfilePhoto photo = new TLRPC.UserProfilePhotoImpl();
        user.photo = photo;
        photo.personal = addPernonal;
        // No server photo exists for these sizes, so the id is 0.
        photo.photoId = 0;
        photo.hasVideo = hasVideo;

        if (smallSize != null) {
            photo.photoSmall = smallSize.location;
        }
        if (bigSize != null) {
            photo.photoBig = bigSize.location;
        }
    }

    /**
     * Moves the cached small and big files of fromPhoto to the paths of the matching sizes in
     * toPhoto for account ind, and renames their memory cache keys. Each of the two sizes is
     * handled only when both photos have one; otherwise that size is left as is. Key example: a
     * small size at volumeId 5 and localId 7 is cached as "5_7@50_50", and after the move the
     * entry is keyed by the new location's ids with the same suffix.
     */
    public static void migrateCachedPhotos(int ind, TLRPC.Photo fromPhoto, TLRPC.Photo toPhoto) {
        TLRPC.PhotoSize smallSize = FileLoader.getClosestPhotoSizeWithSize(fromPhoto.sizes, 100);
        TLRPC.PhotoSize bigSize = FileLoader.getClosestPhotoSizeWithSize(fromPhoto.sizes, 1000);

        TLRPC.PhotoSize smallSizeResp = FileLoader.getClosestPhotoSizeWithSize(toPhoto.sizes, 100);
        TLRPC.PhotoSize bigSizeResp = FileLoader.getClosestPhotoSizeWithSize(toPhoto.sizes, 1000);

        if (smallSizeResp != null && smallSize != null) {
            File destFile = FileLoader.getInstance(ind).getPathToAttach(smallSizeResp,
                    true);
            File srcFile = FileLoader.getInstance(ind).getPathToAttach(smallSize,
                    true);
            srcFile.renameTo(destFile);
            // The suffix is part of the key, so the old and new keys share it: 50_50 for the small
            // size here and 150_150 for the big one below.
            String oldKey = smallSize.location.volumeId + "_" + smallSize.location.localId + "@50_50";
            String newKey = smallSizeResp.location.volumeId + "_" + smallSizeResp.location.localId + "@50_50";

            ImageLoader.getInstance().replaceImageInCache(oldKey, newKey,
                    ImageLocation.getForPhoto(smallSize, fromPhoto), false);
        }

        if (bigSizeResp != null && bigSize != null) {
            File destFile = FileLoader.getInstance(ind).getPathToAttach(bigSizeResp,
                    true);
            File srcFile = FileLoader.getInstance(ind).getPathToAttach(bigSize,
                    true);
            srcFile.renameTo(destFile);
            String oldKey = bigSize.location.volumeId + "_" + bigSize.location.localId + "@150_150";
            String newKey = bigSizeResp.location.volumeId + "_" + bigSizeResp.location.localId + "@150_150";

            ImageLoader.getInstance().replaceImageInCache(oldKey, newKey,
                    ImageLocation.getForPhoto(bigSize, fromPhoto), false);
        }
    }

    /**
     * Opens an AvatarEditor for the chosen photo and, once the editor reports a result, uploads it
     * for the fragment's account. On success, the current user gets the new photo and is saved,
     * onApplied runs if given, and a hint alert is shown over the topmost fragment. The account
     * and layout are read once here and captured by the callbacks.
     */
    public static void uploadAvatar(MediaController.PhotoEntry photoEntry, BaseFragment parentFragment, Runnable onApplied) {
        FragmentStack parentLayout = parentFragment.getParentLayout();
        final int currentAccount = parentFragment.getCurrentAccount();

        AvatarEditor avatarEditor = new AvatarEditor(true, 0, true);
        avatarEditor.fragment = parentFragment;

        avatarEditor.setPhotoEntry(photoEntry);

        avatarEditor.setCallback((photoLocation, videoLocation, videoStartTimestamp, videoPath, bigVideoPhotoSize, smallVideoPhotoSize, isVideo, videoSize) -> {
            // The request is built and sent on the UI thread, and the editor is dismissed there
            // right after sending.
            AndroidUtilities.runOnUIThread(() -> {
                TLRPC.UploadProfilePhoto req = new TLRPC.UploadProfilePhoto();
                if (photoLocation != null) {
                    req.file = photoLocation;
                    // Flag bits follow the parts present: 1 for the photo file, 2 and 4 for the
                    // video and its start time, and 16 for the video size.
                    req.flags |= 1;
                }
                if (videoLocation != null) {
                    req.video = videoLocation;
                    req.flags |= 2;
                    req.flags |= 4;
                    req.videoStartTs = videoStartTimestamp;
                }
                if (videoSize != null) {
                    req.videoSize = videoSize;
                    req.flags |= 16;
                }

                // Only an UploadProfilePhotoResponse is handled; any other reply, including an
                // error, is ignored.
                ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                    if (response instanceof TLRPC.UploadProfilePhotoResponse) {
                        TLRPC.UploadProfilePhotoResponse resp = (TLRPC.UploadProfilePhotoResponse) response;
                        // The response's users are stored first, so getUser returns the current
                        // user as the server now has it.
                        MessagesController.getInstance(currentAccount).putUsers(resp.users, false);
                        TLRPC.User currentUser = MessagesController.getInstance(currentAccount).getUser(UserConfig.getInstance(currentAccount).clientUserId);
                        // Nothing is applied when the server returns an empty photo or the current
                        // user is not loaded.
                        if (resp.photo instanceof TLRPC.NonEmptyPhoto && currentUser != null) {
                            TLRPC.PhotoSize smallSize = FileLoader.getClosestPhotoSizeWithSize(resp.photo.sizes, 100);
                            TLRPC.PhotoSize bigSize = FileLoader.getClosestPhotoSizeWithSize(resp.photo.sizes, 1000);

                            // Move the locally cached files to the server's locations so they need no download
                            if (smallSize != null && smallVideoPhotoSize != null && smallVideoPhotoSize.location != null) {
                                File destFile = FileLoader.getInstance(currentAccount).getPathToAttach(smallSize, true);
                                File srcFile = FileLoader.getInstance(currentAccount).getPathToAttach(smallVideoPhotoSize.location, true);
                                srcFile.renameTo(destFile);
                                // Only the small preview also gets its memory cache entry
                                // re-keyed; the big one below is moved on disk only.
                                String oldKey = smallVideoPhotoSize.location.volumeId + "_" + smallVideoPhotoSize.location.localId + "@50_50";
                                String newKey = smallSize.location.volumeId + "_" + smallSize.location.localId + "@50_50";

                                ImageLoader.getInstance().replaceImageInCache(oldKey, newKey, ImageLocation.getForUser(currentAccount, currentUser, 1), false);
                            }


                            if (bigSize != null && bigVideoPhotoSize != null && bigVideoPhotoSize.location != null) {
                                File destFile = FileLoader.getInstance(currentAccount).getPathToAttach(bigSize, true);
                                File srcFile = FileLoader.getInstance(currentAccount).getPathToAttach(bigVideoPhotoSize.location, true);
                                srcFile.renameTo(destFile);
                            }
                            
                            // The photo object is built after the files have moved, with personal
                            // set to false, and the user is then saved to config so the change
                            // persists.
                            applyPhotoToUser(resp.photo, currentUser, false);

                            UserConfig.getInstance(currentAccount).setCurrentUser(currentUser);
                            UserConfig.getInstance(currentAccount).saveConfig(true);

                            // onApplied runs after the user is saved and before the hint alert
                            // appears.
                            if(onApplied != null){
                                onApplied.run();
                            }

                            SpannableStringBuilder title = AndroidUtilities.replaceTags(LocaleController.getString(R.string.ApplyAvatarHintTitle));
                            SpannableStringBuilder desc = AndroidUtilities.replaceSingleTag(LocaleController.getString(R.string.ApplyAvatarHint), () -> {
                                Bundle args = new Bundle();
                                args.putLong("user_id", UserConfig.getInstance(currentAccount).clientUserId);
                                // Opens the user's own profile from whichever fragment is topmost
                                // when the link is tapped.
                                parentLayout.getLastFragment().presentFragment(new ProfileActivity(args));
                            });

                            AvatarHintAlert.create(parentLayout.getLastFragment()).setData(
                                    Collections.singletonList(currentUser),
                                    title,
                                    desc,
                                    null
                            ).show();
                        }
                    }
                }));
                // The editor closes as soon as the request is sent, without waiting for the reply.
                avatarEditor.dismiss();
            });
        });
    }

    /**
     * Runs the avatar editor on a video and uploads the result through the fragment's connection.
     * The editor callback can arrive more than once. A call with no photo, video or video size
     * only stores the preview locations. A later call with content sends the upload and uses those
     * stored locations to move the cached previews onto the server's paths.
     */
    public static void uploadVideoAvatar(ProfileEditFragment parentFragment, TLRPC.VideoSize avatarVideo) {
        AvatarEditor avatarEditor = new AvatarEditor(true, 0, true);
        avatarEditor.fragment = parentFragment;
        avatarEditor.setVideoSize(avatarVideo);

        // One-element arrays let the callback keep the preview locations between calls, since
        // captured locals cannot be reassigned.
        TLRPC.FileLocation[] smallPhotoForVideo = new TLRPC.FileLocation[1];
        TLRPC.FileLocation[] bigPhotoForVideo = new TLRPC.FileLocation[1];
        final long currentUserId = parentFragment.getUserConfig().getClientUserId();
        avatarEditor.setCallback((photoLocation, videoLocation, videoStartTimestamp, videoPath, bigVideoPhotoSize, smallVideoPhotoSize, isVideo, videoSize) -> {
            if (photoLocation != null || videoLocation != null || videoSize != null) {
                TLRPC.UploadProfilePhoto req = new TLRPC.UploadProfilePhoto();
                if (photoLocation != null) {
                    req.file = photoLocation;
                    req.flags |= 1;
                }
                if (videoLocation != null) {
                    req.video = videoLocation;
                    req.flags |= 2;
                    req.flags |= 4;
                    req.videoStartTs = videoStartTimestamp;
                }
                if (videoSize != null) {
                    req.videoSize = videoSize;
                    req.flags |= 16;
                }

                parentFragment.getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                    // Only a reply without an error is handled, and it is cast straight to
                    // UploadProfilePhotoResponse.
                    if (error == null) {
                        TLRPC.User user = parentFragment.getMessagesController().getUser(parentFragment.getUserConfig().getClientUserId());
                        final TLRPC.UploadProfilePhotoResponse photos_photo = (TLRPC.UploadProfilePhotoResponse) response;
                        ArrayList<TLRPC.PhotoSize> sizes = photos_photo.photo.sizes;
                        // This flow picks the sizes closest to 150 and 800, unlike the 100 and
                        // 1000 used by the helpers above.
                        TLRPC.PhotoSize smallSize = FileLoader.getClosestPhotoSizeWithSize(sizes, 150);
                        TLRPC.PhotoSize bigSize = FileLoader.getClosestPhotoSizeWithSize(sizes, 800);

                        // With no video sizes the markup is null, which sends the big preview
                        // image down the else branch below.
                        TLRPC.VideoSize emojiMarkup = photos_photo.photo.videoSizes.isEmpty() ? null : FileLoader.getClosestVideoSizeWithSize(photos_photo.photo.videoSizes, 1000);

                        // Replaces user.photo with an object holding only the photo id and the
                        // small and big locations.
                        TLRPC.UserProfilePhoto uploadedPhoto = new TLRPC.UserProfilePhotoImpl();
                        uploadedPhoto.photoId = photos_photo.photo.id;
                        user.photo = uploadedPhoto;
                        if (smallSize != null) {
                            uploadedPhoto.photoSmall = smallSize.location;
                        }
                        if (bigSize != null) {
                            uploadedPhoto.photoBig = bigSize.location;
                        }


                        // Uses the small preview location stored by an earlier callback; without
                        // one, both the move and the cache re-key are skipped.
                        if (smallSize != null && smallPhotoForVideo[0] != null) {
                            File destFile = FileLoader.getInstance(parentFragment.getCurrentAccount()).getPathToAttach(smallSize, true);
                            File srcFile = FileLoader.getInstance(parentFragment.getCurrentAccount()).getPathToAttach(smallPhotoForVideo[0], true);
                            srcFile.renameTo(destFile);
                            String oldKey = smallPhotoForVideo[0].volumeId + "_" + smallPhotoForVideo[0].localId + "@50_50";
                            String newKey = smallSize.location.volumeId + "_" + smallSize.location.localId + "@50_50";

                            ImageLoader.getInstance().replaceImageInCache(oldKey, newKey, ImageLocation.getForUserOrChat(parentFragment.getCurrentAccount(), user, 1), false);
                        }

                        // Only one big file is moved. When the server returned a video size and a
                        // local path is known, the local video goes to the video size's path as an
                        // mp4. Otherwise the big preview image is moved, if both it and a server
                        // size exist.
                        if (emojiMarkup != null && videoPath != null) {
                            File destFile = FileLoader.getInstance(parentFragment.getCurrentAccount()).getPathToAttach(emojiMarkup, "mp4", true);
                            File srcFile = new File(videoPath);
                            srcFile.renameTo(destFile);
                        } else {
                            if (bigSize != null && bigPhotoForVideo[0] != null) {
                                File destFile = FileLoader.getInstance(parentFragment.getCurrentAccount()).getPathToAttach(bigSize, true);
                                File srcFile = FileLoader.getInstance(parentFragment.getCurrentAccount()).getPathToAttach(bigPhotoForVideo[0], true);
                                srcFile.renameTo(destFile);
                            }

                        }

                        // The new photo is put first in the user's photo list, and the user is
                        // written to storage. UserFull then gets the photo as its profile photo
                        // and is stored too.
                        parentFragment.getMessagesController().getDialogPhotos(user.id).addPhotoAtStart(photos_photo.photo);
                        ArrayList<TLRPC.User> users = new ArrayList<>();
                        users.add(user);
                        parentFragment.getMessagesStorage().putUsersAndChats(users, null, false, true);
                        TLRPC.UserFull userFull = parentFragment.getMessagesController().getUserFull(currentUserId);
                        userFull.profilePhoto = photos_photo.photo;
                        parentFragment.getMessagesStorage().updateUserInfo(userFull, false);

                        SpannableStringBuilder title = AndroidUtilities.replaceTags(LocaleController.getString(R.string.ApplyAvatarHintTitle));
                        SpannableStringBuilder desc = AndroidUtilities.replaceSingleTag(LocaleController.getString(R.string.ApplyAvatarHint), () -> {
                            Bundle args = new Bundle();
                            args.putLong("user_id", currentUserId);
                            // Opens the user's own profile on top of parentFragment when the link
                            // is tapped.
                            parentFragment.presentFragment(new ProfileActivity(args));
                        });

                        AvatarHintAlert.create(parentFragment).setData(
                                Collections.singletonList(user),
                                title,
                                desc,
                                null
                        ).show();

                    }
                }));

            } else {
                // Nothing to upload yet: remember the local preview locations for the later rename
                smallPhotoForVideo[0] = smallVideoPhotoSize.location;
                bigPhotoForVideo[0] = bigVideoPhotoSize.location;
            }
        });
    }
}
