/*
 * Mutable record for one store entry, tied to the PackageFragment passed at construction. locked
 * and purchased are package-private; the other fields except fragment are public.
 */
package net.selrorel.fongmenu.uicomponent;

class StoreItem {
     public String category;
     public String coverChecksum;
     public String coverPath;
     public String coverUrl;
     public String currency;
     public String description;
     public boolean discount;
     public String downloadUrl;
     public String fileName;
     final PackageFragment fragment;
     public boolean hidden;
     public String imageUrl;
     boolean locked;
     public String name;
     public String packageNumber;
     public String previewUrl;
     public String price;
     public String productId;
     boolean purchased;
     public String sampleUrl;
     public String shortTitle;
     public String fileChecksum;
     public String thumbnailUrl;
     public String title;
     public String type;
     public String uid;

     StoreItem(PackageFragment fragment) {
          this.fragment = fragment;
          // Only these three strings start empty. Every other string field stays null until it is
          // set, and the three flags start false.
          this.fileChecksum = "";
          this.fileName = "";
          this.downloadUrl = "";
     }
}
