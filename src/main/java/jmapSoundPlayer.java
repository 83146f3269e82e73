class jmapSoundPlayer extends Thread {

  private jmap jmap;
  private String sound_url;

  public jmapSoundPlayer(jmap applet, String sound_url) {
    jmap = applet;
    this.sound_url = sound_url;
    // The thread starts, and the sound plays, only when jmap.applet is set.
    if (jmap.applet)
      start();
  }

  public void run() {
    jmap.play(jmap.getDocumentBase(), sound_url);
  }
}
