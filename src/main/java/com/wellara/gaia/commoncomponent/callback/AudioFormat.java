/*
 * Lists audio formats; getFormat lowercases the name, so M4A gives m4a.
 */
package com.wellara.gaia.commoncomponent.callback;

public enum  AudioFormat {
    AAC,MP3,M4A,WMA,WAV,FLAC;


    public String getFormat(){
        return name().toLowerCase();
    }
}
