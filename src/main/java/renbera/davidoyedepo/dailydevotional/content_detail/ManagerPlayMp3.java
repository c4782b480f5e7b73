package renbera.davidoyedepo.dailydevotional.content_detail;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class ManagerPlayMp3 {
    private String nameClass = getClass().getSimpleName();

    private static ManagerPlayMp3 managerPlayMp3 = null;

    /**
     * Static and created only with the first instance, so one MediaPlayer serves the whole
     * process.
     */
    private static MediaPlayer mp;
    private String mp3_path;

    public ManagerPlayMp3() {
        mp3_path = "";
    }

    public static ManagerPlayMp3 getInstanceMediaPlayer(){
        if(managerPlayMp3 == null){
            managerPlayMp3 = new ManagerPlayMp3();
            mp = new MediaPlayer();
        }

        return managerPlayMp3;
    }

    /**
     * Prepare MediaPlayer
     * @param mp3_url
     */
    public void prepareMediaPlayer(String mp3_url){
        // Passing the same URL again does nothing, keeping the position and play state. The path
        // is stored before loading and cleared after an IOException, so the next call retries it.
        if(!mp3_path.equals(mp3_url)){
            mp3_path = mp3_url;
            try{
                mp.stop();
                mp.reset();
                mp.setDataSource(mp3_path);
                mp.prepare();
                mp.start();
            }catch (IOException io){
                Log.e(nameClass, "prepareMediaPlayer: " + io.toString());
                mp3_path = "";
            }
        }
    }

    /**
     * Check Mp3 is running for change Image view
     */
    public boolean checkMp3IsRunning(){
        return mp.isPlaying();
    }

    /**
     * Action play, pause Mp3
     */
    public void actionPlay(){
        if(!mp.isPlaying()){
            mp.start();
        }
    }

    public void actionPause(){
        if(mp.isPlaying()){
            mp.pause();
        }
    }

    /**
     * Get duration and current Mp3
     */
    public int getDuration(){
        return mp.getDuration();
    }

    public int getCurrent(){
        return mp.getCurrentPosition();
    }

    /**
     * After draging seekbar change current Mp3
     */
    public void setCurrent(int currentSeekBar){
        // Position in milliseconds, matching the seek bar's max set from getDuration().
        mp.seekTo(currentSeekBar);
    }
}
