/*
 * Casts image.runnable to FaceDetectTask, so that field must hold one. It runs the face search on
 * the thread that runs this task, then posts the same task to mainHandler to place the boxes.
 */
package com.brametra.haoke.util.cropimage;

/**
 * Background part of setting up the crop boxes: looks for faces when the caller asked for it,
 * then hands over to FaceDetectTask on the UI thread.
 */
class CropTask implements Runnable {
	private final CropImage image;

	CropTask(final CropImage image) {
		this.image = image;
	}

	public void run() {
		FaceDetectTask task = (FaceDetectTask) this.image.runnable;
		task.findFaces();
		this.image.mainHandler.post(task);
	}
}
