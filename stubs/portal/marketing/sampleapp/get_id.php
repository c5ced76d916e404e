{
  "1": {
    "initialAdCategoryId": "7",
    "moreAdPackage": "com.midaren.christmascitycleaningtime",
    "ad_AppId": "101",
    "ADMOB_REWARDS": "ca-app-pub-0000000000000000/1111111111"
  }
}
