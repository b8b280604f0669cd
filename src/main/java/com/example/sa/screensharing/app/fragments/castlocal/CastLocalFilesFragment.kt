/*
 * Lists the device's photos, videos or audio files, picking the kind from the shared mediaType,
 * which must be set before the fragment starts. onStart binds the list to the inherited files and
 * installs the ready callback for that kind. onResume then loads the matching MediaStore
 * collection on an IO coroutine and invokes that callback on the main thread. The running load is
 * kept in the shared loadJob, which onViewCreated and onDestroy cancel.
 */
package com.example.sa.screensharing.app.fragments.castlocal

import databinding.FragmentCastLocalFilesBinding

import I8.i_2

import loaders.PhotosFileLoader

import listeners.FragmentClickListener
import listeners.OnPhotosClickListener

import adapters.CastLocalFilesAdapter

import base.BaseMediaFragment

import callbacks.PhotosCallback
import callbacks.VideosCallback

import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CastLocalFilesFragment : BaseMediaFragment() {
    lateinit var binding: FragmentCastLocalFilesBinding
    lateinit var adapter: CastLocalFilesAdapter

    companion object {
        /**
         * Matched against the exact strings "Photos", "Videos" and "Audios"; any other value,
         * including the empty default, loads nothing, sets no callback and shows the fallback
         * title.
         */
        var mediaType = ""
        /**
         * Held in the companion, so it is shared across instances and cancelling it stops
         * whichever instance's load was recorded last.
         */
        var loadJob: Job? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCastLocalFilesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Query the media store off the main thread, then notify on the main thread while still active
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            when (mediaType) {
                "Photos" -> {
                    files.clear()
                    files =
                        PhotosFileLoader.load(requireContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    withContext(Dispatchers.Main) {
                        // If loadJob was cancelled while switching to the main thread, the
                        // callback is skipped.
                        if (isActive) {
                            onPhotosReady?.invoke()
                        }
                    }
                }

                "Videos" -> {
                    files.clear()
                    files =
                        PhotosFileLoader.load(requireContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                    withContext(Dispatchers.Main) {
                        if (isActive) {
                            onVideosReady?.invoke()
                        }
                    }
                }

                "Audios" -> {
                    files.clear()
                    files =
                        PhotosFileLoader.load(requireContext(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
                    withContext(Dispatchers.Main) {
                        if (isActive) {
                            onAudiosReady?.invoke()
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        binding.backBtn.setOnClickListener(OnPhotosClickListener(this, 1))
        binding.cardBackBtn.setOnClickListener(FragmentClickListener(this, 1))
        binding.title.text = when (mediaType) {
            "Photos" -> resources.getString(2132017719)
            "Videos" -> resources.getString(2132017823)
            else -> resources.getString(2132017300)
        }
        adapter = CastLocalFilesAdapter(this)
        binding.recyclerView.adapter = adapter
        // Binds whatever files holds right now; since onDestroy empties it, a new instance shows
        // an empty list until the load in onResume completes and the callback runs.
        adapter.updateFiles(files)

        when (mediaType) {
            "Photos" -> {
                onPhotosReady = PhotosCallback(this, 0)
            }

            "Videos" -> {
                onVideosReady = VideosCallback(this, 0)
            }

            "Audios" -> {
                onAudiosReady = i_2(this, 1)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated comes before onStart and onResume, so this stops a load left running by an
        // earlier instance before this one launches its own.
        loadJob?.cancel()
        loadJob = null
    }

    override fun onDestroy() {
        loadJob?.cancel()
        loadJob = null

        // Emptying the inherited list keeps this instance's results from carrying over into the
        // next one.
        files.clear()
        super.onDestroy()
    }
}
