package net.selrorel.fongmenu.uicomponent;

class PackageInfo2 {
     public String category;
     public String currency;
     public String description;
     public String downloadUrl;
     public String fileName;
     final PackageFragment fragment;
     public String imageUrl;
     boolean locked;
     public String name;
     public String packageNumber;
     public String previewUrl;
     public String price;
     public String productId;
     boolean purchased;
     public String sampleUrl;
     public String subtitle;
     public String thumbnailUrl;

     PackageInfo2(PackageFragment fragment) {
          this.fragment = fragment;
          this.subtitle = "";
          this.fileName = "";
          this.downloadUrl = "";
     }
}
