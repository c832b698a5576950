/*
 * Records 16-bit mono PCM at 44.1 kHz into a WAV file. The calls must follow the state order:
 * setOutputFile, then prepare, then start, then stop. A call made in the wrong state sets ERROR,
 * except stop, which just returns. prepare writes a 44-byte header with zero sizes, and a worker
 * thread appends raw samples while the state is RECORDING. stop ends the loop, waits for the
 * thread and patches the two size fields.
 */
package com.lorrovia;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone (16-bit PCM, mono) into a WAV file. prepare writes the header, start
 * records on its own thread, stop fixes the header's sizes and reset readies another take.
 */
public class WavAudioRecorder {

	/**
	 * This flow is INITIALIZING, READY, RECORDING, STOPPED, and reset returns to INITIALIZING.
	 * ERROR is final, because reset keeps it.
	 */
	public enum State { INITIALIZING, READY, RECORDING, ERROR, STOPPED }

	private static final int SAMPLE_RATE = 44100;
	private static final short BITS = 16;
	private static final short CHANNELS = 1;

	private AudioRecord audioRecorder;
	private final byte[] buffer;
	private String filePath;
	private RandomAccessFile randomAccessWriter;
	private Thread recordingThread;
	/**
	 * volatile because the recording thread polls it on every loop pass while stop writes it from
	 * another thread.
	 */
	private volatile State state;

	/**
	 * Each call builds a new recorder with its own AudioRecord.
	 */
	public static WavAudioRecorder getInstance() {
		return new WavAudioRecorder();
	}

	private WavAudioRecorder() {
		// The buffer is at least SAMPLE_RATE / 5 = 8820 bytes, which is 0.1 s of audio at 88200
		// bytes per second.
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
		buffer = new byte[bufferSize];
		try {
			audioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			// Only an AudioRecord that reached STATE_INITIALIZED lets the object accept a file.
			// Otherwise, or if construction throws, it starts in ERROR.
			state = audioRecorder.getState() == AudioRecord.STATE_INITIALIZED ? State.INITIALIZING : State.ERROR;
		} catch (RuntimeException e) {
			state = State.ERROR;
		}
	}

	public State getState() {
		return state;
	}

	public void setOutputFile(String path) {
		// The path is only accepted before prepare, and later calls are ignored.
		if (state == State.INITIALIZING) {
			filePath = path;
		}
	}

	/** Opens the output file and writes a WAV header whose sizes stop fills in. */
	public void prepare() {
		if (state != State.INITIALIZING || filePath == null) {
			state = State.ERROR;
			return;
		}
		try {
			randomAccessWriter = new RandomAccessFile(filePath, "rw");
			// Truncating makes a file reused after reset start fresh.
			randomAccessWriter.setLength(0);
			randomAccessWriter.writeBytes("RIFF");
			// RIFF chunk size placeholder at offset 4, which stop fills in.
			randomAccessWriter.writeInt(0);
			randomAccessWriter.writeBytes("WAVEfmt ");
			// RandomAccessFile writes big-endian while WAV fields are little-endian, hence
			// reverseBytes on every number.
			randomAccessWriter.writeInt(Integer.reverseBytes(16));
			// Audio format 1 marks uncompressed PCM.
			randomAccessWriter.writeShort(Short.reverseBytes((short) 1));
			randomAccessWriter.writeShort(Short.reverseBytes(CHANNELS));
			randomAccessWriter.writeInt(Integer.reverseBytes(SAMPLE_RATE));
			// Byte rate is 44100 × 1 × 16 / 8 = 88200.
			randomAccessWriter.writeInt(Integer.reverseBytes(SAMPLE_RATE * CHANNELS * BITS / 8));
			// Block align is 1 × 16 / 8 = 2 bytes per sample frame.
			randomAccessWriter.writeShort(Short.reverseBytes((short) (CHANNELS * BITS / 8)));
			randomAccessWriter.writeShort(Short.reverseBytes(BITS));
			randomAccessWriter.writeBytes("data");
			// Data size placeholder at offset 40, and the header ends at byte 44.
			randomAccessWriter.writeInt(0);
			state = State.READY;
		} catch (IOException e) {
			state = State.ERROR;
		}
	}

	public void start() {
		if (state != State.READY) {
			state = State.ERROR;
			return;
		}
		audioRecorder.startRecording();
		// startRecording can fail without throwing, so the recording state is checked before any
		// thread starts.
		if (audioRecorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
			state = State.ERROR;
			return;
		}
		state = State.RECORDING;
		recordingThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (state == State.RECORDING) {
						int read = audioRecorder.read(buffer, 0, buffer.length);
						// Negative return values are AudioRecord error codes and zero means
						// nothing was read, so only positive counts are written.
						if (read > 0) {
							randomAccessWriter.write(buffer, 0, read);
						}
					}
				} catch (IOException e) {
					state = State.ERROR;
				}
			}
		});
		recordingThread.start();
	}

	/** Ends the take and writes the RIFF and data sizes into the header. */
	public void stop() {
		if (state != State.RECORDING) {
			return;
		}
		// Setting STOPPED first makes the loop exit, and join ensures no sample write happens
		// after the header is patched.
		state = State.STOPPED;
		try {
			recordingThread.join();
			audioRecorder.stop();
			// For a one-second take the file is 44 + 88200 = 88244 bytes, so the RIFF size becomes
			// 88236 and the data size 88200.
			int length = (int) randomAccessWriter.length();
			randomAccessWriter.seek(4);
			randomAccessWriter.writeInt(Integer.reverseBytes(length - 8));
			randomAccessWriter.seek(40);
			randomAccessWriter.writeInt(Integer.reverseBytes(length - 44));
			// The file is closed here, so another take needs prepare to reopen it.
			randomAccessWriter.close();
		} catch (IOException | InterruptedException e) {
			state = State.ERROR;
		}
	}

	/** Readies the recorder for another take into the same file. */
	public void reset() {
		// This stops a running take, then allows setOutputFile and prepare again.
		if (state != State.ERROR) {
			stop();
			state = State.INITIALIZING;
		}
	}

	public void release() {
		// stop runs first, so the worker thread has finished reading before the AudioRecord is
		// released.
		stop();
		if (audioRecorder != null) {
			audioRecorder.release();
		}
	}
}
