/*
 * Maps Android layout resource ids and root-view tags to binding objects for thirteen layouts, and
 * maps numeric binding variable ids back to their names. A layout resource id is first translated
 * through INTERNAL_LAYOUT_ID_LOOKUP into a small local id. The switch case for that local id then
 * checks the root view's tag string and builds the matching binding implementation. getLayoutId
 * runs the reverse path, turning a tag string into a resource id through InnerLayoutIdLookup,
 * while convertBrIdToString reads InnerBrLookup, whose keys mirror the constants in BR. All the
 * tables are static, filled once in static initializers and only read afterwards.
 */
package com.example.sa.mirror;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.sa.mirror.databinding.ActivityCastBindingImpl;
import com.example.sa.mirror.databinding.ActivityFilesAudioBindingImpl;
import com.example.sa.mirror.databinding.ActivityFilesImageBindingImpl;
import com.example.sa.mirror.databinding.ActivityFilesVideoBindingImpl;
import com.example.sa.mirror.databinding.ActivityFoldersBindingImpl;
import com.example.sa.mirror.databinding.ActivityImageOpenBindingImpl;
import com.example.sa.mirror.databinding.ActivityImageOpenBindingLandImpl;
import com.example.sa.mirror.databinding.ActivityMainBindingImpl;
import com.example.sa.mirror.databinding.ItemFileAudioBindingImpl;
import com.example.sa.mirror.databinding.ItemFileImageBindingImpl;
import com.example.sa.mirror.databinding.ItemFileVideoBindingImpl;
import com.example.sa.mirror.databinding.ItemFolderBindingImpl;
import com.example.sa.mirror.databinding.ItemImageBottomListBindingImpl;
import com.example.sa.mirror.databinding.ItemImageViewPagerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 13 with no gaps. Zero is left unused because SparseIntArray.get
   * returns 0 for a key it does not hold, so 0 can signal an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYCAST = 1;

  private static final int LAYOUT_ACTIVITYFILESAUDIO = 2;

  private static final int LAYOUT_ACTIVITYFILESIMAGE = 3;

  private static final int LAYOUT_ACTIVITYFILESVIDEO = 4;

  private static final int LAYOUT_ACTIVITYFOLDERS = 5;

  private static final int LAYOUT_ACTIVITYIMAGEOPEN = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ITEMFILEAUDIO = 8;

  private static final int LAYOUT_ITEMFILEIMAGE = 9;

  private static final int LAYOUT_ITEMFILEVIDEO = 10;

  private static final int LAYOUT_ITEMFOLDER = 11;

  private static final int LAYOUT_ITEMIMAGEBOTTOMLIST = 12;

  private static final int LAYOUT_ITEMIMAGEVIEWPAGER = 13;

  /**
   * Sized for its thirteen entries. It is keyed by R.layout resource id and holds the local ids
   * declared above as values.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each layout resource gets exactly one local id, even activity_image_open, whose portrait and
    // landscape variants are told apart later by tag rather than here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.sa.mirror.R.layout.activity_cast, LAYOUT_ACTIVITYCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.sa.mirror.R.layout.activity_files_audio, LAYOUT_ACTIVITYFILESAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.sa.mirror.R.layout.activity_files_image, LAYOUT_ACTIVITYFILESIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.sa.mirror.R.layout.activity_files_video, LAYOUT_ACTIVITYFILESVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.sa.mirror.R.layout.activity_folders, LAYOUT_ACTIVITYFOLDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.sa.mirror.R.layout.activity_image_open, LAYOUT_ACTIVITYIMAGEOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.sa.mirror.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.sa.mirror.R.layout.item_file_audio, LAYOUT_ITEMFILEAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.sa.mirror.R.layout.item_file_image, LAYOUT_ITEMFILEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.sa.mirror.R.layout.item_file_video, LAYOUT_ITEMFILEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.sa.mirror.R.layout.item_folder, LAYOUT_ITEMFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.sa.mirror.R.layout.item_image_bottom_list, LAYOUT_ITEMIMAGEBOTTOMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.sa.mirror.R.layout.item_image_view_pager, LAYOUT_ITEMIMAGEVIEWPAGER);
  }

  /**
   * Returns null for a layout id not in the table, since the lookup yields 0 and fails the
   * positive test. For a known layout the root view must carry a tag equal to one of the strings
   * expected for that layout, otherwise an exception is thrown instead of returning null. For
   * example, a view from activity_main tagged "layout/activity_main_0" yields an
   * ActivityMainBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag records which resource variant the view was inflated from, and that decides the
      // implementation class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so no known layout falls through to the
      // final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCAST: {
          if ("layout/activity_cast_0".equals(tag)) {
            return new ActivityCastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cast is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILESAUDIO: {
          if ("layout/activity_files_audio_0".equals(tag)) {
            return new ActivityFilesAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_files_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILESIMAGE: {
          if ("layout/activity_files_image_0".equals(tag)) {
            return new ActivityFilesImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_files_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILESVIDEO: {
          if ("layout/activity_files_video_0".equals(tag)) {
            return new ActivityFilesVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_files_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOLDERS: {
          if ("layout/activity_folders_0".equals(tag)) {
            return new ActivityFoldersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_folders is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEOPEN: {
          // Both activity_image_open variants share one local id, so the tag alone picks between
          // ActivityImageOpenBindingLandImpl and ActivityImageOpenBindingImpl. The landscape tag
          // is tested first.
          if ("layout-land/activity_image_open_0".equals(tag)) {
            return new ActivityImageOpenBindingLandImpl(component, view);
          }
          if ("layout/activity_image_open_0".equals(tag)) {
            return new ActivityImageOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_open is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEAUDIO: {
          if ("layout/item_file_audio_0".equals(tag)) {
            return new ItemFileAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEIMAGE: {
          if ("layout/item_file_image_0".equals(tag)) {
            return new ItemFileImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEVIDEO: {
          if ("layout/item_file_video_0".equals(tag)) {
            return new ItemFileVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLDER: {
          if ("layout/item_folder_0".equals(tag)) {
            return new ItemFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGEBOTTOMLIST: {
          if ("layout/item_image_bottom_list_0".equals(tag)) {
            return new ItemImageBottomListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_bottom_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGEVIEWPAGER: {
          if ("layout/item_image_view_pager_0".equals(tag)) {
            return new ItemImageViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_view_pager is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Array form of getDataBinder, taking several root views. A null or empty array gives null, and
   * a known layout whose first view lacks a tag throws. In every other case the result is null,
   * because no layout here has a case that builds a binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: a null or unrecognised tag gives 0, otherwise the
   * layout resource id. Both activity_image_open tags return the same id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null test is needed because unboxing a null Integer would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id, so 4 gives "filePojo". Ids outside 0 to 8 give null, as
   * SparseArray.get does for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a single dependency, the base adapters mapper from the data binding library, in a list
   * sized for exactly that entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys and names match the BR constants one for one. Keeping this table in step with BR keeps
   * convertBrIdToString correct.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bottomVisibility");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "currentItem");
      sKeys.put(4, "filePojo");
      sKeys.put(5, "folderPojo");
      sKeys.put(6, "removeAdsVisibility");
      sKeys.put(7, "toolbarTitle");
      sKeys.put(8, "viewModel");
    }
  }

  /**
   * Fourteen tags map to thirteen resource ids because activity_image_open has both a landscape
   * tag and a default tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_cast_0", com.example.sa.mirror.R.layout.activity_cast);
      sKeys.put("layout/activity_files_audio_0", com.example.sa.mirror.R.layout.activity_files_audio);
      sKeys.put("layout/activity_files_image_0", com.example.sa.mirror.R.layout.activity_files_image);
      sKeys.put("layout/activity_files_video_0", com.example.sa.mirror.R.layout.activity_files_video);
      sKeys.put("layout/activity_folders_0", com.example.sa.mirror.R.layout.activity_folders);
      sKeys.put("layout-land/activity_image_open_0", com.example.sa.mirror.R.layout.activity_image_open);
      sKeys.put("layout/activity_image_open_0", com.example.sa.mirror.R.layout.activity_image_open);
      sKeys.put("layout/activity_main_0", com.example.sa.mirror.R.layout.activity_main);
      sKeys.put("layout/item_file_audio_0", com.example.sa.mirror.R.layout.item_file_audio);
      sKeys.put("layout/item_file_image_0", com.example.sa.mirror.R.layout.item_file_image);
      sKeys.put("layout/item_file_video_0", com.example.sa.mirror.R.layout.item_file_video);
      sKeys.put("layout/item_folder_0", com.example.sa.mirror.R.layout.item_folder);
      sKeys.put("layout/item_image_bottom_list_0", com.example.sa.mirror.R.layout.item_image_bottom_list);
      sKeys.put("layout/item_image_view_pager_0", com.example.sa.mirror.R.layout.item_image_view_pager);
    }
  }
}
