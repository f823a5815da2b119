/*
 * Runnable that reacts to a failed network step according to its mode. Modes 0 to 2 show the same
 * short network-error toast, and every other mode asks the owner to open its next screen as
 * unconfirmed.
 */
package app.network;

import android.widget.Toast;

import app.toast.ToastFactory;

import iptv.nexa.stream.R;

public final class NetworkErrorRunnable implements Runnable {
   public final int mode;
   public final ContextHolder owner;


   public NetworkErrorRunnable(ContextHolder owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         ToastFactory.create(Toast.LENGTH_SHORT, owner.getApplicationContext(), owner.getResources().getString(R.string.network_error)).show();
         return;
      }
      case 1: {
         ToastFactory.create(Toast.LENGTH_SHORT, owner.getApplicationContext(), owner.getResources().getString(R.string.network_error)).show();
         return;
      }
      case 2: {
         ToastFactory.create(Toast.LENGTH_SHORT, owner.getApplicationContext(), owner.getResources().getString(R.string.network_error)).show();
         return;
      }
      case 3:
         // Passing false takes the owner's failure path, which in SplashActivity opens the
         // playlist screen.
         this.owner.openNextScreen(false);
         return;
      case 4:
         this.owner.openNextScreen(false);
         return;
      default:
         this.owner.openNextScreen(false);
      }
   }
}
